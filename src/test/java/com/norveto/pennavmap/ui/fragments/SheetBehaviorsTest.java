/*
 * Checks three bottom sheet wrappers against one real BottomSheetBehavior attached to a sheet
 * inside a CoordinatorLayout. Each wrapper is handed the sheet, and the tests read the state from
 * this behavior, so they expect the wrappers to drive the behavior attached to that sheet. settle
 * advances the main looper by one second so that settling animations finish before the state is
 * read. Touches are sent through the CoordinatorLayout so that the behavior's own drag handling
 * runs.
 */
package com.norveto.pennavmap.ui.fragments;

import static android.os.Looper.getMainLooper;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.CategoryDetail.CategoryDetailSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet.views.MyLocationDetailsBottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.FeedBackBottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SheetBehaviorsTest {
    /**
     * Built per test instance, so each test gets its own activity, sheet and behavior.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final ConstraintLayout sheet = new ConstraintLayout(activity);
    private final View indicator = new View(activity);
    private final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
    private final List<Integer> states = new ArrayList<>();

    {
        // made as a screen makes them: before the sheet's first layout
        CoordinatorLayout root = new CoordinatorLayout(activity);
        // -1 is MATCH_PARENT for both dimensions.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, -1);
        params.setBehavior(behavior);
        root.addView(sheet, params);
        // A 40 by 10 pixel child that the category sheet receives as its indicator and that the
        // first test clicks.
        sheet.addView(indicator, 40, 10);
        activity.setContentView(root);
    }

    private int settle() {
        // One second of main-looper time lets posted state changes and settling animations finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return behavior.getState();
    }

    @Test
    public void categoryDetailSheetCyclesOnClickAndRestoresItsStateWhenShown() {
        CategoryDetailSheetBehavior category = new CategoryDetailSheetBehavior(sheet, indicator, activity, null);
        // The category sheet opens half expanded; a click on the indicator, then each
        // changeSheetState, walks through half expanded, expanded, collapsed and back to half
        // expanded.
        assertEquals(STATE_HALF_EXPANDED, settle());
        indicator.performClick();
        assertEquals(STATE_EXPANDED, settle());
        category.changeSheetState();
        assertEquals(STATE_COLLAPSED, settle());
        category.changeSheetState();
        assertEquals(STATE_HALF_EXPANDED, settle());
        // From half expanded this change aims at expanded and hide overrides it; showBottomSheet
        // later restores expanded, not the initial half-expanded state.
        category.changeSheetState();
        category.hide();
        assertEquals(STATE_HIDDEN, settle());
        category.showBottomSheet();
        assertEquals(STATE_EXPANDED, settle());
        assertFalse(behavior.isHideable());
        category.hide();
        // After resetSheetState, showing the sheet returns it to half expanded.
        category.resetSheetState();
        category.showBottomSheet();
        assertEquals(STATE_HALF_EXPANDED, settle());
    }

    @Test
    public void categoryDetailSheetFollowsADragDownToCollapsed() {
        new CategoryDetailSheetBehavior(sheet, indicator, activity, null);
        assertEquals(STATE_HALF_EXPANDED, settle());
        // The drag starts 20 pixels below the sheet's top and moves down in twenty 10-pixel steps,
        // 200 pixels in all, with the behavior in the dragging state after each move.
        float x = 20, y = sheet.getTop() + 20;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 20; step++) {
            touch(MotionEvent.ACTION_MOVE, x, y + step * 10);
            assertEquals(STATE_DRAGGING, behavior.getState());
        }
        // Releasing at the end of the 200-pixel drag settles the sheet collapsed.
        touch(MotionEvent.ACTION_UP, x, y + 200);
        assertEquals(STATE_COLLAPSED, settle());
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both 0, and the meta state is empty.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        ((View) sheet.getParent()).dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void myLocationDetailsSheetShowsExpandsCyclesAndHides() {
        MyLocationDetailsBottomSheetBehavior details = new MyLocationDetailsBottomSheetBehavior(sheet, 0.25f,
                new MyLocationDetailsBottomSheetBehavior.Listener() {
                    public void onBottomSheetBehaviorSlide(int offset) { }
                    public void onBottomSheetStateChanged(int newState) { states.add(newState); }
                });
        // This sheet starts hidden; showing it moves it to half expanded.
        assertEquals(STATE_HIDDEN, settle());
        details.showBottomSheet();
        assertEquals(STATE_HALF_EXPANDED, settle());
        behavior.setState(STATE_EXPANDED); // a move after the show reaches the listener
        settle();
        assertTrue(states.contains(STATE_EXPANDED));
        behavior.setState(STATE_HALF_EXPANDED);
        settle();
        details.expand();
        assertEquals(STATE_EXPANDED, settle());
        details.changeSheetState();
        assertEquals(STATE_COLLAPSED, settle());
        // The listener's last report matches the collapsed state that changeSheetState reached
        // from expanded.
        assertEquals(STATE_COLLAPSED, (int) states.get(states.size() - 1));
        details.hide();
        assertEquals(STATE_HIDDEN, settle());
        details.expandHalf();
        assertEquals(STATE_HALF_EXPANDED, settle());
        // After expandHalf the behavior is no longer hideable.
        assertFalse(behavior.isHideable());
    }

    @Test
    public void feedbackSheetStartsHalfExpandedAndShowsExpanded() {
        FeedBackBottomSheetBehavior feedback = new FeedBackBottomSheetBehavior(sheet, 1000, states::add);
        assertEquals(STATE_HALF_EXPANDED, settle());
        feedback.showBottomSheet();
        // The sheet is hideable right after showBottomSheet and stops being hideable once it has
        // settled expanded.
        assertTrue(behavior.isHideable());
        assertEquals(STATE_EXPANDED, settle());
        assertFalse(behavior.isHideable());
        behavior.setState(STATE_HALF_EXPANDED);
        settle();
        feedback.expandsheet();
        assertEquals(STATE_EXPANDED, settle());
        // The listener heard only the direct move to half expanded: not the starting state, and
        // neither of the two moves to expanded made by showBottomSheet and expandsheet.
        assertEquals(List.of(STATE_HALF_EXPANDED), states);
    }
}
