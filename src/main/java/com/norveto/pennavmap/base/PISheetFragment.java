package com.norveto.pennavmap.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet shown in a container view of an activity: config gives the activity's fragment manager,
 * setup the container (a SHEET is the one way it is shown), show() puts it in the container.
 */
public class PISheetFragment extends Fragment {

    public enum Behaviour {
        SHEET
    }

    private FragmentManager fragmentManager;
    private int viewId;
    private boolean enableOverlayInteractions;

    public void config(FragmentActivity activity, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** When disabled, the sheet takes the touches so that the views under it get none. */
    public void setEnableOverlayInteractions(boolean enableOverlayInteractions) {
        this.enableOverlayInteractions = enableOverlayInteractions;
    }

    public void setup(int viewId, Behaviour behaviour) {
        this.viewId = viewId;
    }

    public void show() {
        fragmentManager.beginTransaction().replace(viewId, this).commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(!enableOverlayInteractions);
    }
}
