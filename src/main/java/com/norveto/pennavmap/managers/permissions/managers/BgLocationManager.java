/*
 * Static helpers for background location: checking and requesting the grant, plus two dialogs that
 * send the user either to the system request or to the app's settings page. The only state kept
 * between calls is the last denial dialog, which handlePermissionsDenied replaces, so at most one
 * of those is on screen at a time. Callers handle results themselves: the request uses code 301,
 * and the settings page opens through startActivityForResult with code 11234.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InitializationErrorType;

public class BgLocationManager {
    /**
     * Code passed to startActivityForResult when the settings page opens; nothing in this class
     * receives that result.
     */
    private static final int REQUEST_CODE_SETTINGS = 11234;
    public static final int REQUEST_ACCESS_BACKGROUND_LOCATION_CODE = 301;

    /**
     * Shared across calls and only touched inside the synchronized handlePermissionsDenied, so a
     * new denial dialog first dismisses one still on screen.
     */
    private static AlertDialog deniedAlertDialog;

    public static boolean isLocationBackgroundGranted(Context context){
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationBackgroundPermission(Activity activity){
        // Skips the request when the grant is already held, so repeat calls show no system dialog
        // once background location is granted.
        if (!isLocationBackgroundGranted(activity)){
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    REQUEST_ACCESS_BACKGROUND_LOCATION_CODE);
        }
    }

    /**
     * Show an alert asking the user to grant background location permission
     */
    public static void showLocationBackgroundPermission(
            Activity activity,
            BackgroundPermissionDelegates backgroundPermissionDelegates
    ){
        // Not cancelable, so only the two buttons close it, and only the negative one calls the
        // delegate; going to settings gives the caller no callback.
        AlertDialog alertDialog =
                new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(activity.getString(R.string.com_penguin_nav_ui_geofence_alert_msg))
                        .setPositiveButton(activity.getString(R.string.com_penguin_nav_ui_go_to_settings),
                                (dialog, which) -> {
                                    // True once the user has declined but can still be asked, so
                                    // the system request is used; false, which also holds before
                                    // any request, sends the user to the settings page instead.
                                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                                        requestLocationBackgroundPermission(activity);
                                    } else {
                                        openAppSettings(activity);
                                    }
                                    if(dialog != null){
                                        dialog.dismiss();
                                    }
                                }
                        )
                        .setNegativeButton(activity.getString(R.string.com_penguin_nav_ui_later),
                                (dialog, which) -> {
                                    // Post the delegate call to the main looper
                                    new Handler(Looper.getMainLooper()).post(backgroundPermissionDelegates::onBackgroundPermissionDenied);
                                    dialog.cancel();
                                }).create();
        alertDialog.show();
    }

    public interface BackgroundPermissionDelegates{
        void onBackgroundPermissionDenied();
    }

    public static synchronized void handlePermissionsDenied(Activity activity){
        if(deniedAlertDialog != null && deniedAlertDialog.isShowing()){
            deniedAlertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false)
                .setMessage(activity.getString(R.string.com_penguin_nav_ui_permission_denied_dialog_msg))
                .setNegativeButton(activity.getString(R.string.com_penguin_nav_ui_cancel), (dialogInterface, which) -> {
                    // The SDK delegate is static and may be unset, so the error is reported only
                    // when one is registered; the activity finishes either way.
                    if(PlugAndPlaySDK.externalPenNavUIDelegate != null){
                        PlugAndPlaySDK.externalPenNavUIDelegate.onPenNavInitializationError(InitializationErrorType.permissions.getTypeKey(), InitializationErrorType.permissions);
                    }
                    activity.finish();
                })
                .setPositiveButton(activity.getString(R.string.com_penguin_nav_ui_go_settings), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    openAppSettings(activity);
                });

        deniedAlertDialog = builder.create();
        deniedAlertDialog.show();
    }

    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // When no activity can handle the settings intent, nothing starts and the user sees no
        // change.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        }
    }
}
