/*
 * Robolectric tests that fix the local time at 13:00, which falls in the gap of the split schedule
 * SPLIT, and check two things against it. The first is what ScheduleChecker reports for various
 * day schedules; the second is which closed stops ClosedPoiVenueManager reports, with the title
 * and description its sheet shows. Each trip check stores stations in StationManager first, and
 * sheet() then shows the sheet and drains the main looper before reading its texts.
 */
package com.norveto.pennavmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.norveto.pennavmap.models.PoiOpenHoursList;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation.ClosedPoiVenueManager;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.ScheduleChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClosedStopsTest {

    private static final String SPLIT = "09:00-12:00, 14:00-18:00";
    private final TimeZone timeZone = TimeZone.getDefault();
    private final ClosedPoiVenueManager manager = ClosedPoiVenueManager.getInstance();
    private final List<String> clicks = new ArrayList<>();
    private PenguinNavigationActivity activity;

    /** Makes the local time 13:00 now, through the default time zone, and times 24-hour. */
    @Before
    public void setUp() {
        // The offset is 13:00 minus the current UTC minute of the day. For example, at 10:30 UTC
        // (630) it is 780 - 630 = 150, giving "GMT+02:30"; at 20:00 UTC (1200) it is -420, giving
        // "GMT-07:00". Only minutes are counted, so the seconds are left as they are.
        int offset = 13 * 60 - (int) (System.currentTimeMillis() / 60000 % 1440);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        activity = Robolectric.buildActivity(PenguinNavigationActivity.class).setup().get();
        // With 24-hour format, getLastClosedTimeInDay formats 12:00 as "12:00" and not in a
        // 12-hour form.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @After
    public void tearDown() {
        // Restores the real zone so that the shifted clock does not leak into other tests.
        TimeZone.setDefault(timeZone);
    }

    /** A week with todayHours today and otherHours on the other days. */
    private static List<PoiOpenHoursList> week(String todayHours, String otherHours) {
        List<PoiOpenHoursList> week = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            // Uses the same index as ScheduleChecker (DAY_OF_WEEK - 1, so Sunday is 0), and reads
            // it in the shifted default zone, so "today" agrees with the checker.
            week.add(new PoiOpenHoursList(day == Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 ? todayHours : otherHours));
        }
        return week;
    }

    private static StationModel stop(String name, int index, String todayHours) {
        // A null todayHours gives a stop with no schedule at all; otherwise the other days use
        // SPLIT, so the stop is never closed on every day.
        return new StationModel(name, StationModel.StationType.STOP, index, todayHours == null ? null : week(todayHours, SPLIT));
    }

    private ScheduleChecker checker(String todayHours, String otherHours) {
        return new ScheduleChecker(week(todayHours, otherHours), activity);
    }

    /** Shows the sheet and gives its title and description. */
    private String[] sheet() {
        manager.showClosePoiVenueSheet(activity, R.id.navigationSheetContainer, new ConfirmationBoxNAVStation.StationBoxListeners() {
            public void onConfirmClicked() {
                clicks.add("confirm");
            }

            public void onCancelClicked() {
                clicks.add("cancel");
            }
        });
        // Runs the work the sheet posted to the main looper, so that the title and description
        // views are filled in before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return new String[]{((TextView) activity.findViewById(R.id.closedPoiVenueTitle)).getText().toString(),
                ((TextView) activity.findViewById(R.id.closedPoiVenueDescription)).getText().toString()};
    }

    private boolean checkTrip(StationModel... stations) {
        StationManager.getInstance().setTripStationModels(new ArrayList<>(Arrays.asList(stations)));
        return manager.checkClosedPOIsVenues(activity);
    }

    @Test
    public void sheetShowsTheClosedTripStopAndAnswersThroughTheListeners() {
        // At 13:00 (minute 780), "Open" covers 540..1080 and counts as open. Hall's ranges are
        // {540,720} and {840,1080}: neither contains 780, 720 has passed and 840 is still ahead,
        // so the sheet shows "Closed at 12:00".
        assertTrue(checkTrip(stop("Open", 1, "09:00-18:00"), stop("Hall", 1, SPLIT)));
        assertEquals(Arrays.asList("Closed at 12:00", "Hall"), Arrays.asList(sheet()));
        activity.findViewById(R.id.closedPoiVenueConfirm).performClick();
        activity.findViewById(R.id.closedPoiVenueCancel).performClick();
        assertEquals(Arrays.asList("confirm", "cancel"), clicks);
        manager.releaseClosedPoiVenueConfirmationSheet();
        // After release, the manager no longer reports the sheet as shown.
        assertFalse(manager.isShowClosePoiVenueSheet());
    }

    @Test
    public void scheduleRulesAgainstTheCurrentTime() {
        ScheduleChecker between = checker(SPLIT, "");
        ScheduleClosesStatus status = between.getScheduleClosesStatus();
        // With SPLIT today: 780 lies in no range, so it is not open now. Today has hours, so it is
        // neither closed today nor closed on all days. 540 ≤ 780, so the first opening has already
        // passed.
        assertFalse(status.isOpenNow() || status.isClosedAllDays() || between.isClosedToday() || between.isBeforeFirstOpeningTime());
        assertTrue(status.isOpenningToday());
        assertEquals("12:00", between.getLastClosedTimeInDay(activity));

        ScheduleChecker later = checker("14:00-18:00", "");
        // 840 > 780, so nothing has opened yet and an opening is still ahead, while no closing
        // time has passed, which gives null.
        assertTrue(later.isBeforeFirstOpeningTime() && later.getScheduleClosesStatus().isOpenningToday());
        assertNull(later.getLastClosedTimeInDay(activity));

        // Ranges include their start and exclude their end: {720,780} does not hold 780, but
        // {780,840} does. Neither range starts after 780, so there is no later opening today.
        ScheduleClosesStatus open = checker("12:00-13:00, 13:00-14:00", "").getScheduleClosesStatus();
        assertTrue(open.isOpenNow());
        assertFalse(open.isOpenningToday());
        // 09:00-12:00 ends before now with nothing later today, so there is no opening today, even
        // though the other days have hours.
        assertFalse(checker("09:00-12:00", SPLIT).getScheduleClosesStatus().isOpenningToday());

        ScheduleChecker closedToday = checker("", SPLIT);
        assertTrue(closedToday.isClosedToday());
        assertFalse(closedToday.isBeforeFirstOpeningTime() || closedToday.getScheduleClosesStatus().isClosedAllDays());
        // "Closed" matches no range, so every day parses as empty and the schedule counts as
        // closed on all days.
        assertTrue(checker("Closed", "").getScheduleClosesStatus().isClosedAllDays());
    }

    @Test
    public void tripTitlesByTheClosedStopRules() {
        assertTrue(checkTrip(stop("Lab", 1, "14:00-18:00")));
        // Lab opens later today, so its title is plain "Closed" with no time.
        assertEquals(Arrays.asList("Closed", "Lab"), Arrays.asList(sheet()));
        assertTrue(checkTrip(stop("Museum", 2, ""), stop("Lab", 2, "14:00-18:00")));
        // When a stop closed for the whole day is paired with one that opens later, the test
        // expects the title "Closed today" and the name of the stop closed for the day.
        assertEquals(Arrays.asList("Closed today", "Museum"), Arrays.asList(sheet()));
        assertTrue(checkTrip(stop("Museum", 2, ""), stop("Hall", 1, SPLIT), stop("Lab", 1, "14:00-18:00")));
        // With three closed stops, the description becomes the general message instead of a single
        // stop's name.
        assertEquals(Arrays.asList("Closed", "Some stops on your trip are closed"), Arrays.asList(sheet()));
        StationModel closedAllDays = new StationModel("Shed", StationModel.StationType.STOP, 1, week("", ""));
        // None of these count as closed: no schedule, closed on every day, open now, or done for
        // the day with no reopening. The sheet still shows, with empty texts.
        assertFalse(checkTrip(stop("NoSchedule", 1, null), closedAllDays, stop("Open", 1, "09:00-18:00"), stop("Late", 1, "09:00-12:00")));
        assertEquals(Arrays.asList("", ""), Arrays.asList(sheet()));
    }

    @Test
    public void multiStopCountsAnyIndexButNotStopsClosedToday() {
        ArrayList<StationModel> stops = new ArrayList<>(Arrays.asList(stop("Museum", 1, ""), stop("Hall", 3, SPLIT)));
        // Museum is closed today and is not counted; Hall counts even at index 3, so its own title
        // and name appear.
        assertTrue(manager.checkClosedForMultiStop(activity, stops));
        assertEquals(Arrays.asList("Closed at 12:00", "Hall"), Arrays.asList(sheet()));
        stops.add(stop("Lab", 4, "14:00-18:00"));
        assertTrue(manager.checkClosedForMultiStop(activity, stops));
        // Adding Lab at index 4 makes two counted stops, so the description becomes the general
        // message.
        assertEquals(Arrays.asList("Closed", "Some stops on your trip are closed"), Arrays.asList(sheet()));
    }
}
