package com.norveto.pennavmap.ui.fragments;

import static android.os.Looper.getMainLooper;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.CategoryDetail.CategoryDetailSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet.views.MyLocationDetailsBottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.FeedBackBottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SheetBehaviorsTest {
    private AppCompatActivity activity;
    private ConstraintLayout sheet;
    private View indicator;
    private BottomSheetBehavior<?> behavior;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout root = new CoordinatorLayout(activity);
        sheet = new ConstraintLayout(activity);
        indicator = new View(activity);
        sheet.addView(indicator, 40, 10);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setBehavior(new BottomSheetBehavior<>());
        root.addView(sheet, params);
        // not laid out yet: the behaviours are made as a screen makes them, before its first layout
        activity.setContentView(root);
        behavior = BottomSheetBehavior.from(sheet);
    }

    private int settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return behavior.getState();
    }

    @Test
    public void categoryDetailSheetCyclesOnClickAndRestoresItsStateWhenShown() {
        CategoryDetailSheetBehavior category = new CategoryDetailSheetBehavior(sheet, indicator, activity, null);
        assertEquals(STATE_HALF_EXPANDED, settle());
        indicator.performClick();
        assertEquals(STATE_EXPANDED, settle());
        category.changeSheetState();
        assertEquals(STATE_COLLAPSED, settle());
        category.changeSheetState();
        assertEquals(STATE_HALF_EXPANDED, settle());
        category.changeSheetState();
        assertEquals(STATE_EXPANDED, settle());

        category.hide();
        assertEquals(STATE_HIDDEN, settle());
        assertFalse(category.isSheetShownUp());
        category.showBottomSheet();
        assertEquals(STATE_EXPANDED, settle());
        assertFalse(behavior.isHideable());

        category.hide();
        settle();
        category.resetSheetState();
        category.showBottomSheet();
        assertEquals(STATE_HALF_EXPANDED, settle());
        assertTrue(category.isSheetShownUp());
    }

    @Test
    public void myLocationDetailsSheetShowsExpandsCyclesAndHides() {
        List<Integer> states = new ArrayList<>();
        MyLocationDetailsBottomSheetBehavior details = new MyLocationDetailsBottomSheetBehavior(sheet, 0.25f,
                new MyLocationDetailsBottomSheetBehavior.Listener() {
                    public void onBottomSheetBehaviorSlide(int offset) { }
                    public void onBottomSheetStateChanged(int newState) { states.add(newState); }
                });
        assertEquals(80, behavior.getPeekHeight());
        assertFalse(behavior.isDraggable());
        details.showBottomSheet();
        assertEquals(STATE_HALF_EXPANDED, settle());
        assertTrue(details.isAllowToFocusOnLocation());
        details.expand();
        assertEquals(STATE_EXPANDED, settle());
        assertFalse(details.isAllowToFocusOnLocation());

        states.clear();
        details.changeSheetState();
        assertEquals(STATE_COLLAPSED, settle());
        details.changeSheetState();
        assertEquals(STATE_HALF_EXPANDED, settle());
        assertEquals(STATE_SETTLING, (int) states.get(0));
        assertEquals(STATE_HALF_EXPANDED, (int) states.get(states.size() - 1));

        details.hide();
        assertEquals(STATE_HIDDEN, settle());
        details.expandHalf();
        assertEquals(STATE_HALF_EXPANDED, settle());
        assertFalse(behavior.isHideable());
    }

    @Test
    public void feedbackSheetStartsHalfExpandedAndShowsExpanded() {
        List<Integer> states = new ArrayList<>();
        FeedBackBottomSheetBehavior feedback = new FeedBackBottomSheetBehavior(sheet, 1000, states::add);
        assertEquals(100, behavior.getPeekHeight());
        assertEquals(STATE_HALF_EXPANDED, settle());

        feedback.showBottomSheet();
        assertTrue(behavior.isHideable());
        assertEquals(STATE_EXPANDED, settle());
        assertFalse(behavior.isHideable());
        assertTrue(behavior.isDraggable());
        assertEquals(0, behavior.getPeekHeight());

        behavior.setState(STATE_HALF_EXPANDED);
        settle();
        feedback.expandsheet();
        assertEquals(STATE_EXPANDED, settle());
        assertEquals(STATE_HALF_EXPANDED, (int) states.get(states.size() - 1));
    }
}
