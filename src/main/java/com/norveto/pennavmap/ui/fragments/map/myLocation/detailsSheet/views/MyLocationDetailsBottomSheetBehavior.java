/*
 * Wraps a Material bottom sheet so that only code, not the user's drag, moves it between hidden,
 * collapsed, half-expanded and expanded, and passes its slides and state changes to a Listener.
 * Each programmatic move sets isStopTriggers, cancels any pending handler task, changes the state
 * and posts a task that clears the flag after StopTriggersDuration milliseconds, so callbacks
 * caused by that move are not forwarded. changeSheetState cycles the sheet on a tap and sets
 * isBottomSheetClickStateChanging, which stops onSlide from snapping the sheet to half-expanded
 * until a resting state clears it.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet.views;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MyLocationDetailsBottomSheetBehavior extends BottomSheetBehavior {
    View bottomSheetView;
    /**
     * The behavior that actually drives the sheet view, taken from the view itself; every state
     * change and query below goes through it rather than through this object.
     */
    private final BottomSheetBehavior bottomSheetBehavior;
    Listener bottomSheetBehaviorListener;
    /**
     * Set while a tap-driven move from changeSheetState is under way; cleared when the sheet rests
     * collapsed, half-expanded or expanded, or at once when the tap found any other state.
     */
    private boolean isBottomSheetClickStateChanging = false;
    float bottomSheetPeekHeightRate = 0.1F;
    /**
     * Milliseconds that callbacks stay muted after each programmatic move.
     */
    int StopTriggersDuration = 500;
    /**
     * While true, neither state changes nor slides reach the listener, and onSlide does no
     * snapping.
     */
    private boolean isStopTriggers = false;
    // Runs the delayed ends of the moves below; each move cancels the one before.
    private final Handler handler = new Handler();


    public MyLocationDetailsBottomSheetBehavior(View  bottomSheetView, float scale, Listener bottomSheetBehaviorListener) {
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
        ConstraintLayout sheetView = ( ConstraintLayout) bottomSheetView;
        bottomSheetBehavior = BottomSheetBehavior.from(sheetView);
        this.bottomSheetView = bottomSheetView;
        // Converts 320 dp to pixels, rounded to nearest: scale 1.33 gives 425.6 + 0.5 = 426.1,
        // cast to 426.
        int peekHeight = (int) (320.0f * scale + 0.5f);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        // The user cannot drag the sheet, so only the methods below move it.
        bottomSheetBehavior.setDraggable(false);
        // Hideable, as the hidden start state is refused otherwise. expand() and expandHalf() turn
        // hiding off.
        bottomSheetBehavior.setHideable(true);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the three resting states end a tap-driven move; dragging, settling and
                // hidden leave the flag as it is.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isBottomSheetClickStateChanging = false;
                }
                if (bottomSheetBehaviorListener != null && !isStopTriggers) {
                    bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (isStopTriggers) {
                    return;
                }
                // Snap to half-expanded when dragged into the middle range
                if (!isBottomSheetClickStateChanging) {
                    // An offset such as 0.3 pulls the sheet to half-expanded; at 0.2 or below, or
                    // above 0.45, the sheet is left alone.
                    if (slideOffset > 0.2f && slideOffset <= 0.45f) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    }
                }

                if (bottomSheetBehaviorListener != null && !isStopTriggers) {
                    // Reports the shown part of the sheet in pixels, capped at half its height and
                    // truncated to int.
                    bottomSheetBehaviorListener.onBottomSheetBehaviorSlide((int) getSheetOffset());
                }
            }
        });
    }

    public void showBottomSheet() {
        isStopTriggers = true;
        // Drops the pending unmute of an earlier move so it cannot unmute this one early.
        handler.removeCallbacksAndMessages(null);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        handler.postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }

    public void expand() {
        // Already expanded: nothing changes, and no mute is started.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return;
        }

        isStopTriggers = true;
        handler.removeCallbacksAndMessages(null);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        handler.postDelayed(() -> {isStopTriggers = false; bottomSheetBehavior.setHideable(false);}, StopTriggersDuration);
    }

    public void expandHalf() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            return;
        }

        isStopTriggers = true;
        handler.removeCallbacksAndMessages(null);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        handler.postDelayed(() -> {isStopTriggers = false; bottomSheetBehavior.setHideable(false);}, StopTriggersDuration);
    }

    public void hide() {
        isStopTriggers = true;
        handler.removeCallbacksAndMessages(null);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        handler.postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }

    /**
     * Cycles on a tap: expanded to collapsed, half-expanded to expanded, collapsed to
     * half-expanded; a hidden, dragging or settling sheet is not moved.
     */
    public void changeSheetState() {
        int state = bottomSheetBehavior.getState();
        isBottomSheetClickStateChanging = true;
        switch (state) {
            case BottomSheetBehavior.STATE_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                break;
            default:
                isBottomSheetClickStateChanging = false;
                break;
        }
        // The listener is told even while muted, with whatever state the behavior reports right
        // after the request.
        if (bottomSheetBehaviorListener != null) {
            bottomSheetBehaviorListener.onBottomSheetStateChanged(bottomSheetBehavior.getState());
        }
    }

    /**
     * True only while the sheet is collapsed or half-expanded.
     */
    public boolean isAllowToFocusOnLocation() {
        int state = bottomSheetBehavior.getState();
        if (state == BottomSheetBehavior.STATE_COLLAPSED ||
                state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            return true;
        }
        return false;
    }

    public float getSheetOffset() {
        if (bottomSheetView != null) {
            // Height minus top edge: with height 800, top 600 gives 200, which is returned; top
            // 200 gives 600, which is capped to 800 / 2 = 400, and a height of 801 also caps at
            // 400 by integer division.
            float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();
            if (shiftDistance <= bottomSheetView.getHeight() / 2) {
                return shiftDistance;
            } else {
                return bottomSheetView.getHeight() / 2;
            }
        }
        // Without a view the offset is 0.
        return 0;
    }

    public interface Listener {
        void onBottomSheetBehaviorSlide(int sheetOffset);

        void onBottomSheetStateChanged(int newState);
    }
}
