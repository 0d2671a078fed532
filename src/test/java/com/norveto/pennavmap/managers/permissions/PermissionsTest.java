/*
 * Drives the permission and hardware-readiness helpers against a real AppCompatActivity under
 * Robolectric: staged runtime permission requests, the GPS and Bluetooth check with its enable
 * prompts and state broadcasts, the rationale and background-location dialogs, the notification
 * permission, and GpsUtils. Callbacks append short strings to the shared heard list, and tests
 * compare the whole list, so both the order and the number of reports are checked. Dialogs are
 * inspected through Robolectric's dialog shadows. The main looper is idled after broadcasts and
 * clicks because their delivery and the dialog work are queued on it.
 */
package com.norveto.pennavmap.managers.permissions;

import static android.Manifest.permission.*;
import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.PROVIDERS_CHANGED_ACTION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.managers.permissions.location.GpsUtils;
import com.norveto.pennavmap.managers.permissions.managers.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private AppCompatActivity activity;
    private ActivityResultLauncher<String[]> launcher;
    /**
     * Shadow of the application, used to grant runtime permissions and to check which broadcast
     * receivers are still registered.
     */
    private ShadowApplication app;
    /**
     * Shadow of the real LocationManager; toggling its GPS provider changes the GPS state the
     * managers read.
     */
    private ShadowLocationManager location;
    /**
     * Every callback in these tests appends here; JUnit builds a fresh test instance for each
     * test, so the list starts empty in each one.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        activity = controller.get();
        // Registered between create and start because the Activity Result API refuses registration
        // once the activity is started; the result callback ignores the answers.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), r -> { });
        // Made visible so that alert dialogs created from this activity can be shown.
        controller.start().resume().visible();
        app = shadowOf(activity.getApplication());
        location = shadowOf(activity.getSystemService(LocationManager.class));
    }

    private void idle() {
        // Runs every task queued on the main looper, such as broadcast deliveries and work posted
        // by dialog buttons.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int button) {
        // Presses the given button on the most recently created alert dialog, then idles so that
        // work posted by its handler runs before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The messages of the dialogs on screen. */
    private List<String> shown() {
        // getShownDialogs also keeps dialogs that were dismissed later, so isShowing narrows the
        // list to what is on screen; each one is cast to AlertDialog and reduced to its message,
        // in the order the dialogs were shown.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> shadowOf((AlertDialog) d).getMessage().toString()).collect(Collectors.toList());
    }

    @Test
    public void permissionsManagerRequestsMissingGroupsAndReportsAnswers() {
        PermissionsManager manager = new PermissionsManager(activity);
        PermissionsManager.PermissionCallback callback = new PermissionsManager.PermissionCallback() {
            public void onPermissionGranted(PermissionsManager.Permission p) { heard.add("granted " + p); }
            public void onPermissionDenied(PermissionsManager.Permission p) { heard.add("denied " + p); }
        };
        // The callback records the Permission value passed with each report, so the expected
        // strings below use its printed form.
        manager.requestPermissions(callback);
        // one request at a time: location, fine with coarse, then Bluetooth once location answers
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // location alone reports nothing; denials name their group
        manager.onRequestPermissionsResult(1, new int[]{PERMISSION_GRANTED});
        // Answering request code 1 with a grant moves on to the second group: both Bluetooth
        // permissions go out in one request, and nothing is reported yet.
        assertArrayEquals(new String[]{BLUETOOTH_SCAN, BLUETOOTH_CONNECT}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A denial answered under code 1 is reported against the fine-location permission.
        manager.onRequestPermissionsResult(1, new int[]{PERMISSION_DENIED});
        // A single grant for the two-permission Bluetooth request still ends in a Bluetooth denial
        // here, while the app holds neither Bluetooth permission.
        manager.onRequestPermissionsResult(2, new int[]{PERMISSION_GRANTED});
        assertEquals(List.of("denied ACCESS_FINE_LOCATION", "denied BLUETOOTH"), heard);

        heard.clear();
        // Bluetooth and background location are granted in the shadow app; fine and coarse
        // location are still not granted in this test.
        app.grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_BACKGROUND_LOCATION);
        manager.onRequestPermissionsResult(2, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        manager.requestPermissions(callback);
        // The code-2 answer and the second requestPermissions call together give two granted
        // reports, each carrying the Permission value GRANTED.
        assertEquals(List.of("granted GRANTED", "granted GRANTED"), heard);
    }

    private GpsBluetoothManager gpsBluetoothManager() {
        // The activity fills two of the constructor's arguments, with the launcher registered in
        // setUp between them; onHardwareCanceled records nothing, so a cancel never shows up in
        // heard.
        return new GpsBluetoothManager(activity, launcher, activity, new GPSBluetoothCallback() {
            public void onHardwareCanceled() { }
            public void onHardwareReady() { heard.add("ready"); }
            public void onLocationStateChange(boolean on, boolean granted) { heard.add("gps " + on + " " + granted); }
            public void onBLEStateChange(boolean on, boolean granted) { heard.add("ble " + on + " " + granted); }
            public void onRequestPermission(boolean gps, boolean ble) { heard.add("permission " + gps + " " + ble); }
        });
    }

    private void hardware(boolean on) {
        // GPS and Bluetooth are switched together, so one call sets up both radios.
        location.setProviderEnabled(GPS_PROVIDER, on);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        // Idling first delivers any broadcasts the switch caused, and clearing afterwards keeps
        // their reports out of the next assertion.
        idle();
        heard.clear();
    }

    @Test
    public void checkAsksForPermissionsThenPromptsForHardwareThenIsReady() {
        GpsBluetoothManager manager = gpsBluetoothManager();
        // With no permission granted, the check ends in a single permission request that reports
        // neither GPS nor Bluetooth as granted.
        manager.checkGPSAndBluetooth();
        assertEquals(List.of("permission false false"), heard);
        app.grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
        hardware(false);
        // Permissions are held but both radios are off: each state is reported as off but granted,
        // GPS before Bluetooth, and one enable prompt per radio is shown in the same order.
        manager.checkGPSAndBluetooth();
        assertEquals(List.of("gps false true", "ble false true"), heard);
        List<String> prompts = List.of(activity.getString(R.string.com_penguin_nav_ui_gps_enable_msg),
                activity.getString(R.string.com_penguin_nav_ui_enable_bluetooth));
        assertEquals(prompts, shown());
        manager.checkGPSAndBluetooth(); // a second check replaces both prompts
        assertEquals(prompts, shown());
        hardware(true);
        // With both radios on and permissions held, the only report is ready.
        manager.checkGPSAndBluetooth();
        assertEquals(List.of("ready"), heard);
    }

    @Test
    public void stateBroadcastsReachTheListenerUntilDestroyed() {
        // GPS is enabled before the manager is built, and location permission is never granted in
        // this test, which is why the later GPS report reads not granted.
        location.setProviderEnabled(GPS_PROVIDER, true);
        GpsBluetoothManager manager = gpsBluetoothManager();
        app.grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
        Intent bluetoothOff = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        // Two identical off broadcasts and a turning-off one give only two Bluetooth reports in
        // heard, both off and granted.
        activity.sendBroadcast(bluetoothOff);
        activity.sendBroadcast(bluetoothOff);
        activity.sendBroadcast(new Intent(bluetoothOff).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        idle();
        // a repeated state is dropped; the second prompt replaces the first
        assertEquals(List.of(activity.getString(R.string.com_penguin_nav_ui_enable_bluetooth)), shown());
        // Bluetooth coming on closes the prompt and, with GPS already on, is followed by a ready
        // report.
        activity.sendBroadcast(new Intent(bluetoothOff).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(shown().isEmpty());
        location.setProviderEnabled(GPS_PROVIDER, false);
        activity.sendBroadcast(new Intent(PROVIDERS_CHANGED_ACTION));
        idle();
        // Expected trace: off, turning-off (the repeated off is dropped), on, ready, then the GPS
        // switch-off reported as off and not granted, followed by another ready.
        assertEquals(List.of("ble false true", "ble false true", "ble true true", "ready", "gps false false", "ready"), heard);

        assertEquals(List.of(activity.getString(R.string.com_penguin_nav_ui_gps_enable_msg)), shown());
        manager.destroy(); // closes the prompt, whose buttons need what destroy drops
        assertTrue(shown().isEmpty());
        // Both receivers, the one for Bluetooth state and the one for provider changes, are gone
        // after destroy.
        assertFalse(app.hasReceiverForIntent(bluetoothOff) || app.hasReceiverForIntent(new Intent(PROVIDERS_CHANGED_ACTION)));
    }

    @Test
    public void blockingBluetoothPromptReturnsWhenCancelledWhileBluetoothIsOff() {
        app.grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
        hardware(true);
        // Bluetooth is turned off without idling or clearing, leaving GPS on and heard empty.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        GpsBluetoothManager manager = gpsBluetoothManager();
        // With isBlockingTheUI set, cancelling the enable prompt while Bluetooth is still off is
        // expected to leave a Bluetooth prompt on screen.
        manager.isBlockingTheUI = true;
        manager.requestEnableBLE();
        idle();
        click(BUTTON_NEGATIVE);
        assertEquals(List.of(activity.getString(R.string.com_penguin_nav_ui_enable_bluetooth)), shown());
        // the prompt shown again is the one that Bluetooth coming on closes
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(shown().isEmpty());
    }

    @Test
    public void rationaleDialogRequestsAgainOrLeadsToAppSettings() {
        GpsBluetoothManager manager = gpsBluetoothManager();
        // Without a rationale flag for fine location, two positive clicks, each on the latest
        // dialog, end in the application-details settings screen started for a result under the
        // manager's SETTINGS code.
        manager.ShowRequestPermissionRationaleDialog();
        click(BUTTON_POSITIVE);
        click(BUTTON_POSITIVE);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
        assertEquals(manager.SETTINGS, opened.requestCode);

        // Once the system would show a rationale for fine location, one positive click requests
        // the manager's permission array again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        manager.ShowRequestPermissionRationaleDialog();
        click(BUTTON_POSITIVE);
        assertArrayEquals(manager.getPermissionsArray(), shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void backgroundLocationDialogsAndNotificationPermission() {
        // The negative button on the background-location dialog runs the supplied callback, which
        // is recorded as later.
        BgLocationManager.showLocationBackgroundPermission(activity, () -> heard.add("later"));
        click(BUTTON_NEGATIVE);
        // The delegate is a static field on PlugAndPlaySDK, so it outlives this test unless reset;
        // PlugAndPlaySDK.destroy is called after the assertions that need the delegate.
        PlugAndPlaySDK.externalPenNavUIDelegate = new PenNavUIDelegate() {
            public void onPenNavSuccess(String msg) { }
            public void onPenNavInitializationError(String msg, InitializationErrorType type) { heard.add(msg + "|" + type); }
            public void onPenNavUIDismiss() { }
        };
        BgLocationManager.handlePermissionsDenied(activity);
        // A second call while the denial dialog is open does not add another, so only one dialog
        // is on screen.
        BgLocationManager.handlePermissionsDenied(activity);
        assertEquals(1, shown().size());
        // The negative button reports a permissions initialization error whose message is the
        // type's key, and finishes the activity.
        click(BUTTON_NEGATIVE);
        assertEquals(List.of("later", InitializationErrorType.permissions.getTypeKey() + "|permissions"), heard);
        assertTrue(activity.isFinishing());
        PlugAndPlaySDK.destroy();

        NotificationPermissionManager.requestNotificationPermission(activity);
        // The notification request is sent with request code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        app.grantPermissions(POST_NOTIFICATIONS);
        // Granting POST_NOTIFICATIONS in the shadow app is enough for the check to report it as
        // granted.
        assertTrue(NotificationPermissionManager.isNotificationPermissionGranted(activity));
    }

    @Test
    public void turnGpsOnReportsStateAndAsksForLocationWhenOff() {
        location.setProviderEnabled(GPS_PROVIDER, true);
        GpsUtils gpsUtils = new GpsUtils(activity);
        // With GPS on, the callback receives true.
        gpsUtils.turnGPSOn(on -> heard.add("gps " + on), true);
        location.setProviderEnabled(GPS_PROVIDER, false);
        gpsUtils.turnGPSOn(on -> heard.add("gps " + on), false);
        // With GPS off and false passed, the state is reported but no settings screen is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        gpsUtils.turnGPSOn(on -> heard.add("gps " + on), true);
        // With GPS off and true passed, the location source settings screen is started.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Three calls yield four reports, so at least one call made with GPS off reports its state
        // twice.
        assertEquals(List.of("gps true", "gps false", "gps false", "gps false"), heard);
    }
}
