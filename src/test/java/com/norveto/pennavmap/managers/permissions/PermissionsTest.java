package com.norveto.pennavmap.managers.permissions;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.managers.permissions.location.GpsUtils;
import com.norveto.pennavmap.managers.permissions.managers.BgLocationManager;
import com.norveto.pennavmap.managers.permissions.managers.NotificationPermissionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private AppCompatActivity activity;
    private ShadowApplication app;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        app = shadowOf(activity.getApplication());
    }

    @After
    public void tearDown() {
        PlugAndPlaySDK.destroy();
    }

    private PermissionsManager.PermissionCallback callback() {
        return new PermissionsManager.PermissionCallback() {
            public void onPermissionGranted(PermissionsManager.Permission p) { heard.add("granted " + p); }
            public void onPermissionDenied(PermissionsManager.Permission p) { heard.add("denied " + p); }
        };
    }

    @Test
    public void permissionsManagerRequestsMissingGroupsAndReportsAnswers() {
        PermissionsManager manager = new PermissionsManager(activity);
        manager.requestPermissions(callback());
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionsManager.BLUETOOTH_PERMISSION_REQUEST_CODE, last.requestCode);
        assertEquals(Arrays.asList(BLUETOOTH_SCAN, BLUETOOTH_CONNECT), Arrays.asList(last.requestedPermissions));
        assertTrue(heard.isEmpty());

        // location granted while Bluetooth is still missing: nothing yet; denials name their group
        manager.onRequestPermissionsResult(1, new int[]{PERMISSION_GRANTED});
        manager.onRequestPermissionsResult(1, new int[]{PERMISSION_DENIED});
        manager.onRequestPermissionsResult(2, new int[]{PERMISSION_GRANTED});
        assertEquals(Arrays.asList("denied ACCESS_FINE_LOCATION", "denied BLUETOOTH"), heard);

        heard.clear();
        app.grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_BACKGROUND_LOCATION);
        manager.onRequestPermissionsResult(2, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // background location alone counts as location held
        manager.requestPermissions(callback());
        assertEquals(Arrays.asList("granted GRANTED", "granted GRANTED"), heard);
    }

    @Test
    public void backgroundLocationAndDeniedDialogs() {
        List<String> denied = new ArrayList<>();
        BgLocationManager.showLocationBackgroundPermission(activity, () -> denied.add("later"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.norveto.pennavmap.R.string.com_penguin_nav_ui_geofence_alert_msg),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("later"), denied);

        PlugAndPlaySDK.externalPenNavUIDelegate = new PenNavUIDelegate() {
            public void onPenNavSuccess(String msg) { }
            public void onPenNavInitializationError(String msg, InitializationErrorType type) { heard.add(msg + "|" + type); }
            public void onPenNavUIDismiss() { }
        };
        BgLocationManager.handlePermissionsDenied(activity);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        BgLocationManager.handlePermissionsDenied(activity);
        assertFalse(first.isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(InitializationErrorType.permissions.getTypeKey() + "|permissions"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationPermissionIsCheckedRequestedAndRead() {
        assertFalse(NotificationPermissionManager.isNotificationPermissionGranted(activity));
        NotificationPermissionManager.requestNotificationPermission(activity);
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, last.requestCode);
        assertArrayEquals(new String[]{POST_NOTIFICATIONS}, last.requestedPermissions);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            NotificationPermissionManager manager = new NotificationPermissionManager();
            manager.handlePermissionResult(100, new String[]{POST_NOTIFICATIONS}, new int[]{PERMISSION_GRANTED});
            manager.handlePermissionResult(100, new String[0], new int[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("Notification permission granted.\nNotification permission denied.\n",
                printed.toString().replace("\r", ""));
        app.grantPermissions(POST_NOTIFICATIONS);
        assertTrue(NotificationPermissionManager.isNotificationPermissionGranted(activity));
    }

    @Test
    public void turnGpsOnReportsStateAndAsksForLocationWhenOff() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GpsUtils gpsUtils = new GpsUtils(activity);
        gpsUtils.turnGPSOn(on -> heard.add("gps " + on), true);
        assertEquals(List.of("gps true"), heard);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gpsUtils.turnGPSOn(on -> heard.add("gps " + on), false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        gpsUtils.turnGPSOn(on -> heard.add("gps " + on), true);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.getAction());
        assertEquals(List.of("gps true", "gps false", "gps false"), heard.subList(0, 3));
    }
}
