/*
 * Exercises PIGeofencingService against a StubServer, covering start, a repeated start, update and
 * stop, and the failures reported through geofenceFailedToStart. A custom LocationManager shadow
 * records each proximity alert the service adds or removes, and registeredRegions reads the region
 * ids back from the saved intents. next runs one service call and waits on the main looper for
 * exactly one new delegate event, which it returns. setUp clears the API token and the recorded
 * alerts and stops the shared service.
 */
package com.norveto.pennavmap.geofences;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.TestSupport;
import com.norveto.pennavmap.geofences.enums.GeofenceError;
import com.norveto.pennavmap.geofences.interfaces.PIGeofenceDelegates;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeofencingTest.ProximityAlertsShadow.class)
public class GeofencingTest {

    /** Keeps the proximity alerts the platform accepts, then lets the platform's own methods run. */
    @Implements(LocationManager.class)
    public static class ProximityAlertsShadow extends ShadowLocationManager {
        /**
         * Static so that tests can read it without the shadow instance; setUp clears it before
         * each test.
         */
        static final List<PendingIntent> alerts = new ArrayList<>();
        @RealObject LocationManager realLocationManager;

        @Implementation
        protected void addProximityAlert(double latitude, double longitude, float radius, long expiration, PendingIntent intent) {
            // The platform method still runs through the reflector, so the alert is registered as
            // usual; the intent is recorded after that.
            reflector(PlatformLocationManager.class, realLocationManager).addProximityAlert(latitude, longitude, radius, expiration, intent);
            alerts.add(intent);
        }

        @Implementation
        protected void removeProximityAlert(PendingIntent intent) {
            reflector(PlatformLocationManager.class, realLocationManager).removeProximityAlert(intent);
            // Removes by intent equality; an intent that was never recorded leaves the list
            // unchanged.
            alerts.remove(intent);
        }
    }

    @ForType(LocationManager.class)
    interface PlatformLocationManager {
        @Direct
        void addProximityAlert(double latitude, double longitude, float radius, long expiration, PendingIntent intent);

        @Direct
        void removeProximityAlert(PendingIntent intent);
    }

    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends one entry, and failures append the reason string itself, so next
     * returns the reason directly.
     */
    private final PIGeofenceDelegates delegate = new PIGeofenceDelegates() {
        public void geofenceStarted() { events.add("started"); }
        public void geofenceFailedToStart(String reason) { events.add(reason); }
        public void geofenceStopped() { events.add("stopped"); }
        public void geofenceUpdated() { events.add("updated"); }
    };
    /**
     * The service is reached through getInstance and keeps its state across tests, so setUp stops
     * it first.
     */
    private final PIGeofencingService service = PIGeofencingService.getInstance();
    private StubServer server;
    private Application context;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Cleared so that the service has to obtain a token; startUpdateAndStop checks that one is
        // set afterwards.
        AppSharedData.apiToken = "";
        context = ApplicationProvider.getApplicationContext();
        // Fine location is granted by default; noLocationPermissionRegistersNothing denies it
        // again.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        ProximityAlertsShadow.alerts.clear();
        service.stopGeofencing(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PIGeofenceConfiguration config(int campusId, String secret) {
        return new PIGeofenceConfiguration(server.url(), "api", campusId, "demo-client", secret);
    }

    /**
     * Fails if no event arrives within about 5 s of polling, or if more than one has arrived by
     * the time the loop stops; otherwise returns the new event.
     */
    private String next(Runnable call) throws InterruptedException {
        int before = events.size();
        call.run();
        for (int i = 0; i < 200 && events.size() == before; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(before + 1, events.size());
        return events.get(before);
    }

    private Set<Integer> registeredRegions() {
        Set<Integer> ids = new HashSet<>();
        for (PendingIntent intent : ProximityAlertsShadow.alerts) {
            // Reads the region id from the intent each alert carries, or -1 when the extra is
            // missing; the set counts duplicate alerts for one region only once.
            ids.add(shadowOf(intent).getSavedIntent().getIntExtra(GeofenceHelper.EXTRA_REGION_ID, -1));
        }
        return ids;
    }

    /**
     * Counts the GetGeofenceRegions calls the server received, which shows whether update fetched
     * the regions again.
     */
    private int regionRequests() {
        int count = 0;
        for (StubServer.Request request : server.received()) {
            if (request.endpoint.equals("GetGeofenceRegions")) count++;
        }
        return count;
    }

    @Test
    public void startUpdateAndStop() throws Exception {
        service.setGeofenceSDKConfigurations(config(7, "demo-secret"));
        assertEquals("started", next(() -> service.startGeofencing(context, delegate)));
        // For campus 7 the stub data yields regions 101 and 102, plus one GPS location request.
        assertEquals(new HashSet<>(Arrays.asList(101, 102)), registeredRegions());
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertTrue(AppSharedData.apiToken.length() > 0);

        // A second start while geofencing runs is reported through geofenceFailedToStart with the
        // already-updated message.
        assertEquals(context.getString(R.string.com_penguin_nav_geofence_already_updated),
                next(() -> service.startGeofencing(context, delegate)));

        assertEquals("updated", next(() -> service.updateGeofencing(context)));
        // Start and update each fetched the regions once, and the alerts were replaced, not added:
        // there are still two.
        assertEquals(2, regionRequests());
        assertEquals(new HashSet<>(Arrays.asList(101, 102)), registeredRegions());
        assertEquals(2, ProximityAlertsShadow.alerts.size());

        assertEquals("stopped", next(() -> service.stopGeofencing(context)));
        // Stop removes every alert and the GPS request.
        assertTrue(ProximityAlertsShadow.alerts.isEmpty());
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void failedRegionFetchOnUpdateStillReports() throws Exception {
        service.setGeofenceSDKConfigurations(config(7, "demo-secret"));
        assertEquals("started", next(() -> service.startGeofencing(context, delegate)));
        // Takes the port from the URL so that the server can be restarted at the address the
        // configuration still points to.
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        server.stop();
        // Update with the server down still reports updated, but leaves no alerts registered.
        assertEquals("updated", next(() -> service.updateGeofencing(context)));
        assertTrue(ProximityAlertsShadow.alerts.isEmpty());

        // Nothing runs now, so a new start is taken and reported as a start.
        server = StubServer.start(port, "stubs/server/data.json");
        AppSharedData.apiToken = "";
        // With nothing running, a new start is reported as started and registers regions 101 and
        // 102 again.
        assertEquals("started", next(() -> service.startGeofencing(context, delegate)));
        assertEquals(new HashSet<>(Arrays.asList(101, 102)), registeredRegions());
    }

    @Test
    public void errorsReachFailedToStart() throws Exception {
        String missing = GeofenceError.GEOFENCE_CONFIGURATION_MISSING.name();
        service.setGeofenceSDKConfigurations(null);
        // Both a null configuration and an empty secret give GEOFENCE_CONFIGURATION_MISSING.
        assertEquals(missing, next(() -> service.startGeofencing(context, delegate)));
        service.setGeofenceSDKConfigurations(config(7, ""));
        assertEquals(missing, next(() -> service.startGeofencing(context, delegate)));
        // Update before any successful start reports the start-before-update message.
        assertEquals(context.getString(R.string.com_penguin_nav_geofence_start_before_update),
                next(() -> service.updateGeofencing(context)));

        String apiError = GeofenceError.API_ERROR.name();
        // A wrong secret and campus 99 both end in API_ERROR.
        service.setGeofenceSDKConfigurations(config(7, "wrong-secret"));
        assertEquals(apiError, next(() -> service.startGeofencing(context, delegate)));
        service.setGeofenceSDKConfigurations(config(99, "demo-secret"));
        assertEquals(apiError, next(() -> service.startGeofencing(context, delegate)));

        service.setGeofenceSDKConfigurations(config(8, "demo-secret"));
        // Campus 8 is answered with the indoor message and registers no alerts.
        assertEquals(context.getString(R.string.com_penguin_nav_geofence_indoor),
                next(() -> service.startGeofencing(context, delegate)));
        assertTrue(ProximityAlertsShadow.alerts.isEmpty());
    }

    @Test
    public void noLocationPermissionRegistersNothing() throws Exception {
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service.setGeofenceSDKConfigurations(config(7, "demo-secret"));
        // Without fine location permission, start reports GEOFENCE_NOT_STARTED and registers
        // neither alerts nor a GPS request.
        assertEquals(GeofenceError.GEOFENCE_NOT_STARTED.name(), next(() -> service.startGeofencing(context, delegate)));
        assertTrue(ProximityAlertsShadow.alerts.isEmpty());
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
