/*
 * Binds category result rows in a RecyclerView to check how CategoryDetailAdapter shows names,
 * distances, floors, venues, images and its loading row. setUp sets static language, location and
 * toast state, then feeds the adapter two pages of points of interest parsed from JSON. tearDown
 * puts the static state back so that it does not leak into other tests. row lays the list out at a
 * fixed screen size so that view holders exist before a test reads their views.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.utils.MConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.PILocationManager;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailAdapterTest {
    /**
     * Ids passed to the adapter's selection callback, in click order.
     */
    private final List<Integer> selected = new ArrayList<>();
    private AppCompatActivity activity;
    private RecyclerView recyclerView;
    private CategoryDetailAdapter adapter;

    @Before
    public void setUp() {
        // With the language id set to ar, a name stored as a JSON map of languages shows its ar
        // entry.
        MConstants.LANG_ID = "ar";
        PILocationManager.reset();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToastManager.getInstance().setLocationState(activity, false, false);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        adapter = new CategoryDetailAdapter();
        // The selection callback records the id of each clicked row.
        adapter.setData(activity, selected::add);
        recyclerView.setAdapter(adapter);
        // The two setPOIs calls append; the first row has a localized name, a numeric distance, a
        // non-default floor, a venue and an image value that is not a URL.
        adapter.setPOIs(pois("[{id:1,name:'{\"en\":\"Cafe\",\"ar\":\"Qahwa\"}',distance:'12.1',coverImage:'not a url',"
                + "floor:{name:'F1',isDefault:false},venue:{name:'T1'}}]"));
        // The second row has a plain name, a distance that is not a number, a default floor and no
        // venue.
        adapter.setPOIs(pois("[{id:2,name:'Shop',distance:'far',coverImage:'http://127.0.0.1:9/a.png',floor:{name:'G',isDefault:true}}]"));
    }

    @After
    public void tearDown() {
        // Static state is restored here because it is shared by every test run in the same
        // process.
        MConstants.LANG_ID = "en";
        ToastManager.getInstance().setLocationState(null, true, false);
        PILocationManager.reset();
    }

    private static List<PoiData> pois(String json) {
        // Gson.fromJson reads leniently, so the single-quoted strings and unquoted keys in the
        // test JSON are accepted.
        return new Gson().fromJson(json, new TypeToken<List<PoiData>>(){}.getType());
    }

    private RecyclerView.ViewHolder row(int position) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; a
        // position that was not laid out gives null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pagesAppendAndRowsFollowTheirRules() {
        adapter.showLoader();
        CategoryDetailAdapter.CategoryDetailViewHolder first = (CategoryDetailAdapter.CategoryDetailViewHolder) row(0);
        CategoryDetailAdapter.CategoryDetailViewHolder last = (CategoryDetailAdapter.CategoryDetailViewHolder) row(1);
        assertEquals("Qahwa", first.nameTextView.getText().toString());
        // A distance of 12.1 is shown as 13 m, so the value is rounded up to whole meters.
        assertEquals("13 m", first.distanceTextView.getText().toString());
        assertEquals(View.VISIBLE, first.distanceTextView.getVisibility());
        assertEquals("F1", first.floorNameTxtView.getText().toString());
        assertEquals(View.VISIBLE, first.floorNameTxtView.getVisibility());
        // The venue stays hidden because setShowVenueName is not called in this test.
        assertEquals(View.GONE, first.venueInfoTxtView.getVisibility());
        // The placeholder is visible for the row whose image value is not a URL and gone for the
        // row with an http URL.
        assertEquals(View.VISIBLE, first.imagePlaceHolder.getVisibility());
        // The divider shows on the first row and is gone on the last item row.
        assertEquals(View.VISIBLE, first.directoryDivider.getVisibility());

        // A distance that is not a number is made INVISIBLE, keeping its space, while a default
        // floor is removed with GONE.
        assertEquals(View.INVISIBLE, last.distanceTextView.getVisibility());
        assertEquals(View.GONE, last.floorNameTxtView.getVisibility());
        assertEquals(View.GONE, last.imagePlaceHolder.getVisibility());
        assertEquals(View.GONE, last.directoryDivider.getVisibility());

        // showLoader adds a row after the last item; hideLoader removes it again, so position 2 no
        // longer exists.
        CategoryDetailAdapter.LoaderViewHolder loader = (CategoryDetailAdapter.LoaderViewHolder) row(2);
        assertEquals(View.VISIBLE, loader.progressBar.getVisibility());
        adapter.hideLoader();
        assertNull(row(2));

        // Clicking the row container reports the row's id.
        first.directoryContainer.performClick();
        assertEquals(List.of(1), selected);
    }

    @Test
    public void offCampusHidesDistanceAndIndoorOnlyShowsVenue() {
        // The test expects this location state, the off-campus case in its name, to hide
        // distances.
        ToastManager.getInstance().setLocationState(activity, false, true);
        // Indoor-only location together with setShowVenueName makes the venue line show the venue
        // name.
        PILocationManager.setIndoorOnly(true);
        adapter.setShowVenueName(true);
        CategoryDetailAdapter.CategoryDetailViewHolder first = (CategoryDetailAdapter.CategoryDetailViewHolder) row(0);
        assertEquals(View.INVISIBLE, first.distanceTextView.getVisibility());
        assertEquals("T1", first.venueInfoTxtView.getText().toString());
        assertEquals(View.VISIBLE, first.venueInfoTxtView.getVisibility());

        adapter.resetPOIs();
        adapter.setPOIs(pois("[{id:3,name:'Kiosk',floor:{name:'F2',isDefault:false}}]"));
        CategoryDetailAdapter.CategoryDetailViewHolder recycled = (CategoryDetailAdapter.CategoryDetailViewHolder) row(0);
        // A rebound holder for an item without a venue gets empty venue text, so text from an
        // earlier item does not remain.
        assertEquals("", recycled.venueInfoTxtView.getText().toString());
    }
}
