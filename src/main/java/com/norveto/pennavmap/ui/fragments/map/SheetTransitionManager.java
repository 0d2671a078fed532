package com.norveto.pennavmap.ui.fragments.map;

/**
 * Closes the open sheet and goes back to the map: the map screen gives the action that does it.
 */
public class SheetTransitionManager {
    private static SheetTransitionManager instance;
    private Runnable backAction;

    public static synchronized SheetTransitionManager getInstance() {
        if (instance == null) instance = new SheetTransitionManager();
        return instance;
    }

    public void setBackAction(Runnable backAction) {
        this.backAction = backAction;
    }

    public void closeAndNavigateBack() {
        if (backAction != null) backAction.run();
    }
}
