package com.norveto.pennavmap.managers.permissions.managers;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.norveto.pennavmap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsBluetoothManagerTest {
    private AppCompatActivity activity;
    private GpsBluetoothManager manager;
    private LocationManager locationManager;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        activity = controller.get();
        ActivityResultLauncher<String[]> launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> { });
        controller.start().resume().visible();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        manager = new GpsBluetoothManager(activity, launcher, activity, new GPSBluetoothCallback() {
            public void onHardwareCanceled() { heard.add("canceled"); }
            public void onHardwareReady() { heard.add("ready"); }
            public void onLocationStateChange(boolean on, boolean granted) { heard.add("gps " + on + " " + granted); }
            public void onBLEStateChange(boolean on, boolean granted) { heard.add("ble " + on + " " + granted); }
            public void onRequestPermission(boolean gps, boolean ble) { heard.add("permission " + gps + " " + ble); }
        });
    }

    private void setHardware(boolean gps, boolean bluetooth) {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
    }

    private List<String> shownMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) messages.add(shadowOf((AlertDialog) d).getMessage().toString());
        }
        return messages;
    }

    @Test
    public void checkAsksForPermissionsThenPromptsForHardwareThenIsReady() {
        manager.checkGPSAndBluetooth();
        assertEquals(List.of("permission false false"), heard);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
        setHardware(false, false);
        shadowOf(getMainLooper()).idle();
        heard.clear();
        manager.checkGPSAndBluetooth();
        assertEquals(List.of("gps false true", "ble false true"), heard);
        assertEquals(Arrays.asList(activity.getString(R.string.com_penguin_nav_ui_gps_enable_msg),
                activity.getString(R.string.com_penguin_nav_ui_enable_bluetooth)), shownMessages());

        heard.clear();
        setHardware(true, true);
        manager.checkGPSAndBluetooth();
        assertEquals("ready", heard.get(heard.size() - 1));
    }

    @Test
    public void stateBroadcastsReachTheListenerUntilDestroyed() {
        shadowOf(activity.getApplication()).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
        Intent bluetoothOff = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        activity.sendBroadcast(bluetoothOff);
        activity.sendBroadcast(bluetoothOff);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("ble false true"), heard);
        assertEquals(List.of(activity.getString(R.string.com_penguin_nav_ui_enable_bluetooth)), shownMessages());

        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("ble false true", "ble true true", "ready"), heard);
        assertTrue(shownMessages().isEmpty());

        heard.clear();
        boolean gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, !gpsOn);
        activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("gps " + !gpsOn + " false", "ready"), heard);

        manager.destroy();
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(bluetoothOff));
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION)));
    }

    @Test
    public void rationaleDialogRequestsAgainOrLeadsToAppSettings() {
        manager.ShowRequestPermissionRationaleDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.com_penguin_nav_ui_bluetooth_location_msg_access)
                + activity.getString(R.string.com_penguin_nav_ui_go_settings_permissions), shadowOf(settings).getMessage().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
        assertEquals(manager.SETTINGS, opened.requestCode);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        manager.ShowRequestPermissionRationaleDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(manager.getPermissionsArray(), shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
