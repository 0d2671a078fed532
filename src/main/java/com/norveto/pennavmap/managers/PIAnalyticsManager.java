/*
 * Singleton front for navigation analytics: position updates go to PIPositionTracker, and
 * navigation events go to PINavigationTrackEvent as posts or updates. Each submitted navigation
 * event first gets a fresh session id, is built with the last known location, and is posted only
 * after its asynchronous destination data completes. The static isPathOverviewLogSent flag makes
 * the path overview submission one-shot until setIsPathOverviewLogSent resets it.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;

import androidx.annotation.Keep;

import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.managers.tracker.PINavigationTrackEvent;
import com.norveto.pennavmap.managers.tracker.PIPositionTracker;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.navigationTrack.BaseNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PostNavigationTrackData;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.utils.NavigationSessionIdGenerator;

import java.util.ArrayList;

import penguin.com.pennav.PILocationManager;

/** Manages Analytics */
@Keep
public class PIAnalyticsManager {

    /**
     * Created lazily by shared; the context given on the first call is kept for the singleton's
     * lifetime and later contexts are ignored. The constructor is public, but the submit methods
     * always go through shared, so they use and change the singleton's session id.
     */
    private static PIAnalyticsManager instance;
    private final PIPositionTracker positionTracker;
    private final PINavigationTrackEvent navigationScreenTracker;
    private Context applicationContext;
    public String currentNavigationSessionId;
    private static boolean isPathOverviewLogSent = false;

    public PIAnalyticsManager(Context context) {
        this.applicationContext = context;
        positionTracker = new PIPositionTracker(applicationContext);
        navigationScreenTracker = new PINavigationTrackEvent(context);
    }

    /**
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized PIAnalyticsManager shared(Context context) {
        if (instance == null) instance = new PIAnalyticsManager(context);
        return instance;
    }

    public void generateNewSessionId() {
        currentNavigationSessionId = NavigationSessionIdGenerator.generateSessionId();
    }

    public void trackPositionUpdate(LocationTrackData locationData) {
        positionTracker.trackUpdate(locationData);
    }

    public void postTrackNavigationEvent(PostNavigationTrackData trackData) {
        navigationScreenTracker.postTrackEvent(trackData);
    }

    public void updateTrackNavigationEvent(PatchNavigationTrackData trackData) {
        navigationScreenTracker.updateTrackEvent(trackData);
    }

    /**
     * Each trip holds the source at index 0 and the destination at index 1, and each trip produces
     * one posted shortestPath event. A null or empty list returns without setting the flag. The
     * flag is set before the loop, so a trip with a null station ends the loop and the remaining
     * trips are not sent until the flag is reset.
     */
    public void submitPathOverviewSession(final ArrayList<StationModel[]> trips) {
        if (isPathOverviewLogSent) return;
        if (trips == null || trips.isEmpty()) return;
        isPathOverviewLogSent = true;
        for (int i = 0; i < trips.size(); i++) {
            final StationModel sourceStation = trips.get(i)[0];
            final StationModel destinationStation = trips.get(i)[1];
            if (destinationStation == null || sourceStation == null) return;
            // With three trips, only i = 2 is marked as the last destination.
            final boolean isLastDestination = i == trips.size() - 1;
            // Every trip gets its own session id. The event object captures that id at
            // construction, so the later asynchronous post still carries the right id even after
            // the loop has moved on.
            PIAnalyticsManager.shared(applicationContext).generateNewSessionId();
            final BaseNavigationTrackData baseNavigationTrackData =
                    new BaseNavigationTrackData(
                            applicationContext,
                            NavigationEventType.shortestPath,
                            PIAnalyticsManager.shared(applicationContext).currentNavigationSessionId);
            final PostNavigationTrackData postNavigationTrackData =
                    new PostNavigationTrackData(
                            baseNavigationTrackData, PILocationManager.getLastKnownLocation());
            postNavigationTrackData
                    .setDestinationData(
                            applicationContext, destinationStation, sourceStation, isLastDestination)
                    .thenAccept(
                            unused ->
                                    PIAnalyticsManager.shared(applicationContext)
                                            .postTrackNavigationEvent(postNavigationTrackData));
        }
    }

    /**
     * Static, so it resets the one-shot path overview state for all instances, letting the next
     * submitPathOverviewSession send again.
     */
    public static void setIsPathOverviewLogSent(boolean isPathOverviewLogSent) {
        PIAnalyticsManager.isPathOverviewLogSent = isPathOverviewLogSent;
    }

    /**
     * Sends a start event under a new session id; only the destination is checked for null, and
     * the source is passed through as given. The last-destination flag is true only when the
     * destination's station type is DESTINATION.
     */
    public void submitStartNavigationSession(
            final StationModel destinationStation, final StationModel sourceStation) {
        if (destinationStation == null) return;
        PIAnalyticsManager.shared(applicationContext).generateNewSessionId();
        final BaseNavigationTrackData baseNavigationTrackData =
                new BaseNavigationTrackData(
                        applicationContext,
                        NavigationEventType.start,
                        PIAnalyticsManager.shared(applicationContext).currentNavigationSessionId);
        final PostNavigationTrackData postNavigationTrackData =
                new PostNavigationTrackData(
                        baseNavigationTrackData, PILocationManager.getLastKnownLocation());
        postNavigationTrackData
                .setDestinationData(
                        applicationContext,
                        destinationStation,
                        sourceStation,
                        destinationStation.getStationType().equals(StationModel.StationType.DESTINATION))
                .thenAccept(
                        unused ->
                                PIAnalyticsManager.shared(applicationContext)
                                        .postTrackNavigationEvent(postNavigationTrackData));
    }
}
