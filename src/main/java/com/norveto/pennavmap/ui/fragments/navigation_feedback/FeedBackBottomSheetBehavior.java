/*
 * Drives a bottom sheet through the BottomSheetBehavior attached to the given ConstraintLayout;
 * this class configures and listens to that behavior rather than acting as one itself. The
 * constructor parks the sheet half-expanded, not draggable and not hideable, with a peek of a
 * tenth of the screen height. showBottomSheet and expandsheet open it fully while isStopTriggers
 * mutes the callback for 500 ms, so their own transitions go unreported. Otherwise the callback
 * forwards resting states to the listener and snaps shallow slides to half-expanded.
 */
package com.norveto.pennavmap.ui.fragments.navigation_feedback;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class FeedBackBottomSheetBehavior extends BottomSheetBehavior {

    public interface BottomSheetBehaviorListener {
        void onBottomSheetStateChanged(int newState);
    }

    private final BottomSheetBehavior bottomSheetBehavior;
    private boolean isBottomSheetClickStateChanging = false;
    private final float bottomSheetHalfExpandedRatioOffsetFrom = 0.2f;
    private final float bottomSheetPeekHeightRate = 0.1f;
    private BottomSheetBehaviorListener bottomSheetBehaviorListener;
    private final float halfExpandedRatio = 0.45f;
    private View bottomSheetView;

    /**
     * Milliseconds after showBottomSheet or expandsheet during which onStateChanged and onSlide
     * return early.
     */
    private final int StopTriggersDuration = 500;
    private boolean  isStopTriggers = false;


    /**
     * Peek 0 with skipCollapsed lets a downward drag go straight to hidden. Hideable is switched
     * off again when the muted window ends. The Handler binds to the calling thread's looper, so
     * call this on a thread that has one, such as the main thread.
     */
    public void showBottomSheet() {
        isStopTriggers = true;
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Handler handler = new Handler();
        handler.postDelayed(() -> {
          isStopTriggers = false;
          bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    /**
     * Same muted expansion as showBottomSheet, but draggability and hideability stay as they were.
     */
    public void expandsheet() {
        isStopTriggers = true;
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Handler handler = new Handler();
        handler.postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }

    public FeedBackBottomSheetBehavior(View bottomSheet, int screenHeight , BottomSheetBehaviorListener bottomSheetBehaviorListener) {
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
        // Throws ClassCastException unless the sheet view is a ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) bottomSheet;
        bottomSheetBehavior = BottomSheetBehavior.from(constraintLayout);
        bottomSheetBehavior.setFitToContents(false);
        bottomSheetBehavior.setHalfExpandedRatio(halfExpandedRatio);
        bottomSheetView = bottomSheet;
        // Example: a screenHeight of 2000 px gives a 200 px peek; the cast truncates any fraction.
        int bottomSheetPeekHeight = (int) (screenHeight * bottomSheetPeekHeightRate);
        bottomSheetBehavior.setPeekHeight(bottomSheetPeekHeight);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if(isStopTriggers) return;
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
                    return;
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                        newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isBottomSheetClickStateChanging = false;
                }
                // Dragging and settling are transient, so only resting states reach the listener.
                if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING) {
                    bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if(isStopTriggers) return;
                // A slide offset of 0.3 forces half-expanded; 0.1 or 0.5 fall outside (0.2, 0.45]
                // and are left alone. Nothing snaps while the click flag is set.
                if (!isBottomSheetClickStateChanging && slideOffset > bottomSheetHalfExpandedRatioOffsetFrom && slideOffset <= halfExpandedRatio) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
            }
        });
    }
}
