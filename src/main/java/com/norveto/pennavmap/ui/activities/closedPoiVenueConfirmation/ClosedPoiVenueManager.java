/*
 * Decides whether stops on the current trip are closed, and shows a bottom sheet saying so. Each
 * check method walks station schedules through ScheduleChecker and stores a title and a
 * description in the single shared instance. showClosePoiVenueSheet later reads those two fields,
 * so a check must run first. Before any check both are null, and a check that finds nothing leaves
 * both empty. The sheet flag is set on show and cleared on release; it starts true.
 */
package com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.ScheduleChecker;

import java.util.ArrayList;

public class ClosedPoiVenueManager {

    /**
     * Created lazily by getInstance and shared by every caller, so the title and description from
     * the last check are visible app-wide.
     */
    private static ClosedPoiVenueManager instance;
    private ClosedPoiVenueConfirmationSheet closedPoiVenueConfirmationSheet;
    /**
     * Starts true, so it reads true before any sheet has been shown; only
     * releaseClosedPoiVenueConfirmationSheet sets it false.
     */
    private boolean isShowClosePoiVenueSheet = true;
    private String title;
    private String description;

    private ClosedPoiVenueManager() {
    }

    public boolean isShowClosePoiVenueSheet() {
        return isShowClosePoiVenueSheet;
    }

    public static ClosedPoiVenueManager getInstance() {
        if (instance == null) {
            instance = new ClosedPoiVenueManager();
        }
        return instance;
    }

    /**
     * Scans the trip stations from StationManager and stops at the second hit. The first closed
     * station sets a specific title and its own name; a second one replaces both with the generic
     * "closed" and "some stops closed" texts. Both branches below share isClosedFound, so any two
     * hits give the generic message. Example: A is closed today and B has index 1, is shut now but
     * opens later today. A sets the closed-today title and A's name, then B switches both to the
     * generic texts and the method returns true.
     */
    public boolean checkClosedPOIsVenues(Context context) {
        ArrayList<StationModel> stationModelArrayList = StationManager.getInstance().getTripStationModels();
        boolean isClosedFound = false;
        String formattedDescription = "";
        String formattedTitle = "";
        for (StationModel stationModel : stationModelArrayList) {
            // Stations without a schedule are never counted as closed.
            if (stationModel.getScheduleList() == null) continue;
            ScheduleChecker scheduleChecker = new ScheduleChecker(stationModel.getScheduleList(), context);
            // A station closed on all days is skipped, so it never triggers the sheet.
            if (scheduleChecker.getScheduleClosesStatus().isClosedAllDays()) continue;
            if (scheduleChecker.isClosedToday()) {
                if (!isClosedFound) {
                    formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed_today);
                    formattedDescription = stationModel.getStationName();
                    isClosedFound = true;
                } else {
                    formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed);
                    formattedDescription = context.getString(R.string.com_penguin_nav_ui_some_stops_on_trip_closed);
                    break;
                }
            } else {
                // Of the stations open at some point today, only the one with index 1 is
                // considered, and only while it is shut now but still opens today.
                if (scheduleChecker.getScheduleClosesStatus().isOpenNow() || !scheduleChecker.getScheduleClosesStatus().isOpenningToday() || stationModel.getIndex() != 1)
                    continue;
                if (!isClosedFound) {
                    // Before the first opening the plain "closed" title is used. Later in the day
                    // the last closing time, when there is one, is appended, giving "closed at"
                    // plus that time.
                    if (scheduleChecker.isBeforeFirstOpeningTime()) {
                        formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed);
                    } else {
                        String previousScheduleInDay = scheduleChecker.getLastClosedTimeInDay(context);
                        if (previousScheduleInDay != null && !previousScheduleInDay.isEmpty()) {
                            formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed_at) + " " + previousScheduleInDay;
                        } else {
                            formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed);
                        }
                    }
                    formattedDescription = stationModel.getStationName();
                    isClosedFound = true;
                } else {
                    formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed);
                    formattedDescription = context.getString(R.string.com_penguin_nav_ui_some_stops_on_trip_closed);
                    break;
                }
            }
        }
        this.description = formattedDescription;
        this.title = formattedTitle;
        return isClosedFound;
    }

    /**
     * Works like checkClosedPOIsVenues on the list it is given, but has no closed-today branch and
     * no index filter. Any station that is shut now yet opens today counts, and the scan stops at
     * the second one.
     */
    public boolean checkClosedForMultiStop(Context context, ArrayList<StationModel> stationModelArrayList) {
        boolean isClosedFound = false;
        String formattedDescription = "";
        String formattedTitle = "";
        for (StationModel stationModel : stationModelArrayList) {
            if (stationModel.getScheduleList() == null) continue;
            ScheduleChecker scheduleChecker = new ScheduleChecker(stationModel.getScheduleList(), context);
            if (scheduleChecker.getScheduleClosesStatus().isClosedAllDays() || scheduleChecker.getScheduleClosesStatus().isOpenNow() || !scheduleChecker.getScheduleClosesStatus().isOpenningToday())
                continue;
            if (!isClosedFound) {
                if (scheduleChecker.isBeforeFirstOpeningTime()) {
                    formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed);
                } else {
                    String previousScheduleInDay = scheduleChecker.getLastClosedTimeInDay(context);
                    if (previousScheduleInDay != null && !previousScheduleInDay.isEmpty()) {
                        formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed_at) + " " + previousScheduleInDay;
                    } else {
                        formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed);
                    }
                }
                formattedDescription = stationModel.getStationName();
                isClosedFound = true;
            } else {
                formattedTitle = context.getString(R.string.com_penguin_nav_ui_closed);
                formattedDescription = context.getString(R.string.com_penguin_nav_ui_some_stops_on_trip_closed);
                break;
            }
        }
        this.description = formattedDescription;
        this.title = formattedTitle;
        return isClosedFound;
    }

    /**
     * Builds a new sheet from the stored title and description, so a check method must run first.
     * Each call replaces the previous sheet reference and sets the show flag again.
     */
    public void showClosePoiVenueSheet(PenguinNavigationActivity activity, int bindingViewId, ConfirmationBoxNAVStation.StationBoxListeners stationBoxListeners) {
        isShowClosePoiVenueSheet = true;
        closedPoiVenueConfirmationSheet = new ClosedPoiVenueConfirmationSheet();
        closedPoiVenueConfirmationSheet.setTitle(title);
        closedPoiVenueConfirmationSheet.setDescription(description);
        closedPoiVenueConfirmationSheet.config(activity, activity.getSupportFragmentManager());
        closedPoiVenueConfirmationSheet.setEnableOverlayInteractions(true);
        closedPoiVenueConfirmationSheet.setup(bindingViewId, PISheetFragment.Behaviour.SHEET);
        closedPoiVenueConfirmationSheet.setStationBoxListeners(stationBoxListeners);
        closedPoiVenueConfirmationSheet.show();
    }

    /**
     * Only drops the reference and clears the flag; the sheet itself is not dismissed here.
     */
    public void releaseClosedPoiVenueConfirmationSheet() {
        isShowClosePoiVenueSheet = false;
        closedPoiVenueConfirmationSheet = null;
    }

}
