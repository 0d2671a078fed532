/*
 * Drives the module end to end, from PlugAndPlaySDK.start through the HomeActivity map screen,
 * against a StubServer loaded from stubs/server/data.json. Both host delegates turn their
 * callbacks into short strings in one shared log, so each test asserts the exact sequence of
 * success, error, dismiss, report and shared entries. setUp starts a new server and resets static
 * state that would otherwise carry over between tests. tearDown destroys any opened activity
 * before stopping the server. Location updates are pushed through
 * PILocationManager.updateLocation, and the main looper is idled wherever posted work must finish.
 */
package com.norveto.pennavmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.geofences.PIGeofenceConfiguration;
import com.norveto.pennavmap.interfaces.PIEventsDelegate;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.managers.NetworkConnectivityManager;
import com.norveto.pennavmap.models.ColorsPallete.ColorUI;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;
import com.norveto.pennavmap.services.TimeService;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent.ConnectionState;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.bus.PIEventBus;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;

@RunWith(RobolectricTestRunner.class)
public class StartAndMapScreenTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Holds every delegate callback as a short string; tests remove or clear entries so that they
     * check only what comes next.
     */
    private final List<String> log = new ArrayList<>();
    private StubServer server;
    /**
     * Set by open(); it stays null in a test that never opens the screen, which tearDown checks.
     */
    private ActivityController<HomeActivity> controller;

    /**
     * Error entries carry the InitializationErrorType as printed; for example, a wrong secret logs
     * "error unauthorized".
     */
    private final PenNavUIDelegate ui = new PenNavUIDelegate() {
        public void onPenNavSuccess(String msg) { log.add("success"); }
        public void onPenNavInitializationError(String msg, InitializationErrorType type) { log.add("error " + type); }
        public void onPenNavUIDismiss() { log.add("dismiss"); }
    };
    /**
     * Passed as the events delegate; one test passes null instead, to check that share and report
     * are then hidden.
     */
    private final PIEventsDelegate events = new PIEventsDelegate() {
        public void onReportIssue(PIReportIssue issue) { log.add("report " + issue.getReportType()); }
        public void onSharedLocation(String location) { log.add("shared " + location); }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed here; the address actually used is read back through server.url() in
        // start().
        server = StubServer.start(0, "stubs/server/data.json");
        // These are statics that outlive a single test: the location manager, the username flag,
        // the toast manager's connection state and the stored network event.
        PILocationManager.reset();
        AppSharedData.isUsernameShown = false;
        ToastManager.getInstance().handleConnectionError(ConnectionState.CONNECTED);
        ToastsMsgStatus.setPiNetworkConnectivityEvent(null);
    }

    @After
    public void tearDown() {
        // Tears down only an activity that is not already destroyed, so closeBroadcastDismisses,
        // which destroys its own, is not torn down twice.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Runs all main-looper work that is due now; Robolectric keeps the looper paused, so posted
     * work waits until this is called.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each time (about 5 s in
     * all), then idles once more. It returns without failing if the condition never holds, which
     * leaves the following assertion to report it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
    }

    /**
     * Starts the SDK for campus 7 with client "demo-client" and the given secret, then waits until
     * some host callback has been logged, since the result arrives later.
     */
    private void start(String secret, String sharingUrl, PIEventsDelegate eventsDelegate) throws InterruptedException {
        PlugAndPlaySDK.start(app, new PIGeofenceConfiguration(server.url(), "api", 7, "demo-client", secret),
                "en", sharingUrl, ui, eventsDelegate);
        waitFor(() -> !log.isEmpty());
    }

    /** Starts as a host app does and opens the screen it asked for. */
    private HomeActivity open(String sharingUrl, PIEventsDelegate eventsDelegate) throws InterruptedException {
        start("demo-secret", sharingUrl, eventsDelegate);
        // Consumes the success entry so that later assertions see only what the screen itself
        // logs.
        assertEquals("success", log.remove(0));
        // The SDK only fires the intent, which Robolectric records; the test builds HomeActivity
        // from that intent, and setup() takes it through create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * The map screen is the fragment held in R.id.mFrame; this returns null when nothing was
     * placed there.
     */
    private static PIMapViewFragment map(HomeActivity activity) {
        return (PIMapViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mFrame);
    }

    /**
     * Builds a location on floor 3, venue 2 and edge 11 at the given point. offCampus decides
     * whether parking may be offered, and floor id 3 reappears in the shared data checked by the
     * share test.
     */
    private static PILocation location(boolean offCampus) {
        PILocation location = new PILocation();
        location.floor = new Floor();
        location.floor.id = 3;
        location.venue = new Venue();
        location.venue.ID = 2;
        location.edge = new Edge();
        location.edge.id = 11;
        location.position = new PIPoint(10.5f, 20.5f, 24.71, 46.67);
        location.offCampus = offCampus;
        return location;
    }

    private static View view(HomeActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Idles after the click so that work posted by click handlers is done before the assertions.
     */
    private static void click(HomeActivity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    @Test
    public void startOpensTheMapScreenOrReportsTheError() throws Exception {
        // Set before opening, so that the screen shows the session id.
        AppSharedData.isUsernameShown = true;
        HomeActivity activity = open(null, events);
        assertNotNull(map(activity));
        TextView session = activity.findViewById(R.id.txtSessionId);
        assertEquals(View.VISIBLE, session.getVisibility());
        assertEquals(PILocationSharedData.SessionID, session.getText().toString());

        // After a successful start, a wrong secret logs "error unauthorized" and records no
        // activity start.
        start("wrong", null, events);
        assertEquals(List.of("error unauthorized"), log);
        assertNull(shadowOf(app).getNextStartedActivity());
        log.clear();
        // An empty secret is rejected as configurationError.
        start("", null, events);
        assertEquals(List.of("error configurationError"), log);
    }

    @Test
    public void startWithoutAServerPaletteOpensTheMapInTheDefaultColours() throws Exception {
        // Rewrites the stub data with an empty palettes object and restarts the server on that
        // copy, which is deleted when the JVM exits.
        server.stop();
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        data.add("palettes", new JsonObject());
        Path file = Files.createTempFile("no-palette", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, data.toString());
        server = StubServer.start(0, file.toString());
        // With the database also cleared, neither the server nor a stored copy can supply a
        // palette.
        TestSupport.resetDatabase(); // a new install: no palette is stored

        assertNotNull(map(open(null, events)));
        // With no palette anywhere, the main text colour falls back to the default theme's value.
        int mainText = ColorUI.DefaultTheme.MAIN_TEXT_COLOR.getIndex();
        assertEquals("#292929", ColorUI.getInstance().getColorById(mainText).getValue());
    }

    @Test
    public void locationDrivesTheButtons() throws Exception {
        // Both a sharing URL and an events delegate are given, so share and report can be offered.
        HomeActivity activity = open("https://share.example/open", events);
        View share = view(activity, R.id.com_penguin_nav_ui_location_details_sharing_cl);
        View parking = view(activity, R.id.com_penguin_nav_ui_mark_location_as_parking_cl);
        // Before any location arrives, share and parking are hidden while report is already shown.
        assertEquals(View.GONE, share.getVisibility());
        assertEquals(View.GONE, parking.getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.com_penguin_nav_ui_report_an_issue).getVisibility());

        PILocation location = location(false);
        // No idle follows, so the fragment holding this same object and the buttons turning
        // visible both take effect during updateLocation itself.
        PILocationManager.updateLocation(location);
        assertSame(location, map(activity).currentUserLocation.piLocation);
        assertFalse(ToastManager.getInstance().isLoadingLocation());
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(View.VISIBLE, parking.getVisibility());

        // An off-campus location hides both parking views and sets the toast manager's off-campus
        // flag.
        PILocationManager.updateLocation(location(true));
        assertTrue(ToastManager.getInstance().isOffCampus());
        assertEquals(View.GONE, parking.getVisibility());
        assertEquals(View.GONE, view(activity, R.id.com_penguin_nav_ui_mark_location_as_parking).getVisibility());
    }

    @Test
    public void withoutSharingUrlOrEventsDelegateShareAndReportAreHidden() throws Exception {
        // Opens with neither a sharing URL nor an events delegate.
        HomeActivity activity = open(null, null);
        int row = R.id.com_penguin_nav_ui_my_location_main_container;
        // The my-location row stays hidden until a location arrives, and only then shows.
        assertEquals(View.GONE, view(activity, row).getVisibility());
        PILocationManager.updateLocation(location(false));
        assertEquals(View.GONE, view(activity, R.id.com_penguin_nav_ui_location_details_sharing_cl).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.com_penguin_nav_ui_report_an_issue).getVisibility());
        assertEquals(View.VISIBLE, view(activity, row).getVisibility());
    }

    @Test
    public void markAsParkingSavesDrawsAndShowsTimeAgo() throws Exception {
        HomeActivity activity = open(null, events);
        PILocation location = location(false);
        PILocationManager.updateLocation(location);
        // One click saves JSON with a savedAt field to CampusPreferences, draws the location's
        // floor, moves the camera to its position, hides the button and starts TimeService.
        click(activity, R.id.com_penguin_nav_ui_mark_location_as_parking_cl);

        assertTrue(CampusPreferences.readString(app, CampusPreferences.sharedRef, "").contains("\"savedAt\""));
        PIMapViewFragment map = map(activity);
        assertSame(location.floor, map.piRenderMap.drawnFloor);
        assertSame(location.position, map.piRenderMap.cameraTarget);
        assertEquals(View.GONE, view(activity, R.id.com_penguin_nav_ui_mark_location_as_parking_cl).getVisibility());

        // The service start is only recorded, so the test creates TimeService from that intent and
        // runs one start command to fill the time-ago label.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), serviceIntent.getComponent().getClassName());
        Robolectric.buildService(TimeService.class, serviceIntent).create().startCommand(0, 1);
        idle();
        TextView timeAgo = activity.findViewById(R.id.com_penguin_nav_ui_parking_time_ago);
        assertEquals(View.VISIBLE, timeAgo.getVisibility());
        assertTrue(timeAgo.getText().toString(), timeAgo.getText().toString().contains("ago"));
    }

    @Test
    public void shareWaitsForLocationAndForTheShownMessage() throws Exception {
        // Clears the toast manager's location state, which would otherwise keep a location from an
        // earlier test, so share sees no location.
        ToastManager.getInstance().setLocationState(null, false, false); // left by an earlier screen
        HomeActivity activity = open("https://share.example/open", events);
        int share = R.id.com_penguin_nav_ui_location_details_sharing_cl;
        // Without a location, share shows the detecting-location dialog and calls no delegate.
        click(activity, share);
        assertEquals(app.getString(R.string.com_penguin_nav_ui_detecting_location_msg),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(log.isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        PILocationManager.updateLocation(location(false));
        // A location arrives and the connection is marked disconnected; idleFor then moves the
        // main looper's clock one second forward so that delayed work runs.
        ToastManager.getInstance().handleConnectionError(ConnectionState.DISCONNECTED);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Share now opens a dialog instead of calling the delegate, and only its positive button
        // leads to onSharedLocation.
        click(activity, share);
        assertTrue(log.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, log.size());
        // The entry is "shared " followed by text that holds the link; the link's data parameter
        // is URL-safe Base64 of JSON that names floor 3, campus 7 and type location.
        String link = log.get(0).substring(log.get(0).indexOf("https://share.example/open?data="));
        String data = new String(Base64.decode(link.substring(link.indexOf('=') + 1), Base64.URL_SAFE));
        assertTrue(data, data.contains("\"floorId\":3") && data.contains("\"campusId\":7") && data.contains("\"type\":\"location\""));
    }

    @Test
    public void reportIssue() throws Exception {
        HomeActivity activity = open(null, events);
        // Report issue on the main screen reaches the events delegate with report type MAIN.
        click(activity, R.id.com_penguin_nav_ui_report_an_issue_cl);
        assertEquals(List.of("report MAIN"), log);
    }

    @Test
    public void backDismissesOnce() throws Exception {
        HomeActivity activity = open(null, events);
        // Back through the dispatcher, then a BackButtonEventBusData on the bus: dismiss is logged
        // once for both, the activity finishes and the SDK drops its events delegate.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        PIEventBus.getInstance().post(new BackButtonEventBusData());
        idle();
        assertEquals(List.of("dismiss"), log);
        assertTrue(activity.isFinishing());
        assertNull(PlugAndPlaySDK.piEventsDelegate);
    }

    @Test
    public void closeBroadcastDismisses() throws Exception {
        HomeActivity activity = open(null, events);
        // While it lives, the activity has a NetworkConnectivityManager registered as a network
        // callback.
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        assertTrue(network.getNetworkCallbacks().stream().anyMatch(c -> c instanceof NetworkConnectivityManager));
        // The close action is limited to this app's package.
        Intent close = new Intent("Action_Close_PlugAndPlay").setPackage(app.getPackageName());
        // Repeated pause and resume must still leave exactly one receiver for the close action.
        controller.pause().resume().pause().resume(); // one close receiver, however often resumed
        assertEquals(1, shadowOf(app).getReceiversForIntent(close).size());
        app.sendBroadcast(close);
        idle();
        assertEquals(List.of("dismiss"), log);
        assertTrue(activity.isFinishing());
        // After destroy, no network callback is left registered.
        controller.pause().stop().destroy();
        assertTrue(network.getNetworkCallbacks().isEmpty());
    }
}
