/*
 * Receives bottom sheet state changes and slide events, each passed as an int.
 */
package com.norveto.pennavmap.interfaces;

public interface BottomSheetStateChangeListener {
    void onBottomSheetStateChanged(int state);
    void onBottomSheetSlide(int state);
}
