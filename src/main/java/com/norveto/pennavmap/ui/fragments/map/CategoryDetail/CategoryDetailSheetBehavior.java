package com.norveto.pennavmap.ui.fragments.map.CategoryDetail;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.utils.OnSingleClickListener;

/**
 * Wraps the BottomSheetBehavior of a ConstraintLayout sheet. It starts half expanded and not
 * hideable, and remembers the last resting state so showBottomSheet can restore it.
 */
public class CategoryDetailSheetBehavior {

    private View bottomSheetView;
    private final BottomSheetBehavior bottomSheetBehavior;
    private boolean isBottomSheetClickStateChanging = false;
    private boolean isStopTriggers = false;

    private float bottomSheetPeekHeightRate = 0.10f;
    private int StopTriggersDuration = 300;
    private int previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
    // Runs the delayed ends of show and hide; each of them cancels the other's.
    private final Handler handler = new Handler();

    public interface SheetBehaviorListener {
        void onBottomSheetBehaviorSlide(int sheetLocation);
    }

    public CategoryDetailSheetBehavior(View sheetBehaviorView, View draggableSheetIndicator, Context mContext, SheetBehaviorListener sheetBehaviorListener) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;

        // The sheet view must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        ConstraintLayout sheet = (ConstraintLayout) sheetBehaviorView;
        bottomSheetBehavior = BottomSheetBehavior.from(sheet);

        bottomSheetView = sheetBehaviorView;

        // Adaptive peek height based on the screen height
        int peekHeight = (int) (screenHeight * bottomSheetPeekHeightRate);
        // E.g. a 2400 px tall screen gives a 240 px peek height.
        bottomSheetBehavior.setPeekHeight(peekHeight);

        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // a settled state ends any state change started by a click
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    isBottomSheetClickStateChanging = false;
                }

                // Only resting states are remembered, so showBottomSheet never restores dragging,
                // settling or hidden.
                if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING && newState != BottomSheetBehavior.STATE_HIDDEN) {
                    previousState = newState;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Set during show and hide animations so their slide neither snaps the sheet nor
                // notifies the listener.
                if (isStopTriggers) {
                    return;
                }

                // A drag that ends up between 0.2 and 0.45 of the way from collapsed to expanded
                // snaps to half expanded once released. Clicks on the indicator are exempt so this
                // does not cut short their transition.
                if (!isBottomSheetClickStateChanging && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_DRAGGING && slideOffset > 0.2f && slideOffset <= 0.45f) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                }

                // trigger listener only when bottom sheet view is still shown up at the screen
                if (sheetBehaviorListener != null && !isStopTriggers) {
                    sheetBehaviorListener.onBottomSheetBehaviorSlide((int) (getLocationOnScreen()));
                }
            }
        });

        draggableSheetIndicator.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeSheetState();
            }
        });
    }

    /**
     * Shows the bottom sheet view with animation and enables dragging.
     */
    public void showBottomSheet() {
        // Suppression lasts StopTriggersDuration (300 ms), roughly the length of the state
        // animation.
        isStopTriggers = true;
        handler.removeCallbacksAndMessages(null);

        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setState(previousState);

        // re-enable trigger listeners after a delay, while the sheet animates
        handler.postDelayed(() -> {
            isStopTriggers = false;
            // Undoes the setHideable(true) left behind by hide().
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);

    }

    /**
     * Hides the bottom sheet view, disables dragging and hides it.
     */
    public void hide() {
        isStopTriggers = true;
        handler.removeCallbacksAndMessages(null);

        bottomSheetBehavior.setDraggable(false);
        // BottomSheetBehavior does not move to STATE_HIDDEN unless hideable is true, so this must
        // come before setState.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // re-enable trigger listeners after a delay, while the sheet animates
        handler.postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }

    /**
     * Changes the state of the bottom sheet view.
     * This function switches between STATE_EXPANDED, STATE_COLLAPSED, and STATE_HALF_EXPANDED based on the current state.
     */
    public void changeSheetState() {
        int state = bottomSheetBehavior.getState();
        // Set before setState so onSlide's snap leaves the click-started transition alone. It is
        // cleared when a resting state arrives.
        isBottomSheetClickStateChanging = true;

        // Click cycle: half expanded to expanded, expanded to collapsed, collapsed to half
        // expanded.
        switch (state) {
            case BottomSheetBehavior.STATE_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                previousState = BottomSheetBehavior.STATE_COLLAPSED;
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                break;
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                previousState = BottomSheetBehavior.STATE_EXPANDED;
                break;
            default:
                // Dragging, settling or hidden: no state change is started, so the flag is dropped
                // right away.
                isBottomSheetClickStateChanging = false;
        }
    }

    /**
     * Returns sheet height minus its top, capped at half the height with integer division. E.g.
     * height 1000 and top 700 give 300, while top 200 gives 800, capped to 500.
     */
    public float getLocationOnScreen() {
        if (bottomSheetView != null) {
            float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();
            return shiftDistance <= bottomSheetView.getHeight() / 2 ? shiftDistance : bottomSheetView.getHeight() / 2;
        }

        return 0;
    }

    /**
     * Makes the next showBottomSheet open half expanded.
     */
    public void resetSheetState() {
        previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
    }

    public boolean isSheetShownUp() {
        // False while hidden, dragging or settling.
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }
}
