/*
 * Robolectric tests that send PIAnalyticsManager's navigation tracking to a local StubServer and
 * check the JSON bodies it receives, grouped by HTTP method and endpoint. setUp fixes the last
 * known location on floor 7 at point (10, 20, ...) so that start events and position updates carry
 * known values. It also clears the static path-overview flag, and tearDown stops the server and
 * resets the location. Requests arrive asynchronously, so sent() polls the server rather than
 * reading it once.
 */
package com.norveto.pennavmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.navigationTrack.BaseNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.models.station.StationModel.StationType;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.PILocationManager;

@RunWith(RobolectricTestRunner.class)
public class NavigationAnalyticsTest {

    private StubServer server;
    private Context context;
    private final StationModel gate = new StationModel("Gate", StationType.SOURCE, 0, null);
    private final StationModel cafe = new StationModel("Cafe", StationType.DESTINATION, 1, null);

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = ApplicationProvider.getApplicationContext();
        // The flag is static and shared by all tests; left set, submitPathOverviewSession would
        // send nothing.
        PIAnalyticsManager.setIsPathOverviewLogSent(false);
        PILocation location = new PILocation();
        location.floor = new Floor();
        location.floor.id = 7;
        location.position = new PIPoint(10, 20, 24.7, 46.6);
        PILocationManager.updateLocation(location);
    }

    @After
    public void tearDown() {
        server.stop();
        PILocationManager.reset();
    }

    /** Waits until the server holds count calls of that method and endpoint, then gives their bodies. */
    private List<JsonObject> sent(String method, String endpoint, int count) throws InterruptedException {
        List<StubServer.Request> calls = new ArrayList<>();
        // Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each round so that
        // posted sending work can run. It stops early once count calls are seen, and it returns
        // whatever has arrived, which may be fewer than count.
        for (int i = 0; i < 100 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // The server's thread adds to this list, so it is read under its lock.
            synchronized (server.received()) {
                calls = server.received().stream()
                        .filter(r -> r.method.equals(method) && r.endpoint.equals(endpoint)).collect(Collectors.toList());
            }
        }
        return calls.stream().map(StubServer.Request::json).collect(Collectors.toList());
    }

    @Test
    public void startSessionPositionAndUpdateReachTheServer() throws Exception {
        PIAnalyticsManager analytics = PIAnalyticsManager.shared(context);
        // A null destination sends nothing; only the second call posts, which the size of 1
        // confirms.
        analytics.submitStartNavigationSession(null, gate);
        analytics.submitStartNavigationSession(cafe, gate);
        List<JsonObject> posts = sent("POST", "NavigationTrack", 1);
        assertEquals(1, posts.size());
        JsonObject start = posts.get(0);
        assertEquals("start", start.get("eventType").getAsString());
        assertEquals(analytics.currentNavigationSessionId, start.get("sessionId").getAsString());
        assertEquals("Cafe", start.get("destinationName").getAsString());
        assertEquals("Gate", start.get("sourceName").getAsString());
        assertEquals(true, start.get("isLastDestination").getAsBoolean());
        // 7 is the floor id set in setUp, copied into the start event's location.
        assertEquals(7, start.getAsJsonObject("location").get("floorId").getAsInt());

        analytics.trackPositionUpdate(new LocationTrackData(PILocationManager.getLastKnownLocation()));
        analytics.updateTrackNavigationEvent(new PatchNavigationTrackData(new BaseNavigationTrackData(
                context, NavigationEventType.end, analytics.currentNavigationSessionId), null));
        // 20 is the second coordinate of the PIPoint from setUp.
        assertEquals(20f, sent("POST", "TrackPosition", 1).get(0).get("y").getAsFloat(), 0f);
        JsonObject end = sent("PATCH", "NavigationTrack", 1).get(0);
        assertEquals("end", end.get("eventType").getAsString());
        // The PATCH that ends the session carries the same session id as the start.
        assertEquals(start.get("sessionId"), end.get("sessionId"));
    }

    @Test
    public void pathOverviewSendsOnePerTripOnceAndStopsAtAMissingStation() throws Exception {
        PIAnalyticsManager analytics = PIAnalyticsManager.shared(context);
        StationModel hall = new StationModel("Hall", StationType.STOP, 2, null);
        ArrayList<StationModel[]> trips = new ArrayList<>(Arrays.asList(
                new StationModel[]{gate, hall}, new StationModel[]{hall, cafe},
                new StationModel[]{null, cafe}, new StationModel[]{gate, cafe}));
        // Four trips, the third with a null source. Only {gate, hall} and {hall, cafe} should be
        // sent; the second call should send nothing, because the first one set the flag.
        analytics.submitPathOverviewSession(trips);
        analytics.submitPathOverviewSession(trips);
        List<JsonObject> events = sent("POST", "NavigationTrack", 2);
        assertEquals(new HashSet<>(Arrays.asList("Hall", "Cafe")),
                events.stream().map(e -> e.get("destinationName").getAsString()).collect(Collectors.toSet()));
        // Each trip gets its own session id, so two events give two distinct ids.
        assertEquals(2, events.stream().map(e -> e.get("sessionId").getAsString()).distinct().count());
        assertEquals("shortestPath", events.get(0).get("eventType").getAsString());

        PIAnalyticsManager.setIsPathOverviewLogSent(false);
        analytics.submitPathOverviewSession(new ArrayList<>(trips.subList(0, 1)));
        // After the reset, one trip adds one event, for 2 + 1 = 3 in total. Asking for 4 makes
        // sent() wait the full time, so a total of 3 shows that no trip after the null source was
        // sent earlier.
        assertEquals(3, sent("POST", "NavigationTrack", 4).size());
    }
}
