/*
 * Gathers location and Bluetooth runtime permissions, watches whether the GPS provider and the
 * Bluetooth adapter are on, and reports each change to a GPSBluetoothCallback listener. The
 * constructor picks the permission list for the API level and starts two receivers, whose
 * broadcasts come back through onResultBluetoothState and onResultLocationState. When permissions
 * are in place but the hardware is off, it shows a modal prompt. Both prompts come from one shared
 * AlertDialog.Builder, and each is tracked in its own field so that a new prompt replaces the old
 * one. destroy must come last, because it unregisters the receivers and clears the references that
 * the callbacks and checks read.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;

import com.norveto.pennavmap.R;

public class GpsBluetoothManager implements BluetoothCallBack, GpsCallBack{
    /**
     * Used to build dialogs, start settings screens and test whether the screen is finishing;
     * GpsStateManager and BluetoothStateManager also receive it.
     */
    Activity activity;


    /**
     * Source of the prompt strings, the context passed to permission checks, and the context both
     * receivers register on.
     */
    Context requireContext;



    GPSBluetoothCallback listener;

    /**
     * One builder serves both prompts, so each show method sets the message and both buttons again
     * before calling create.
     */
    AlertDialog.Builder alertDialogBuilder;

    /**
     * Non-null while the matching prompt is held; the show methods test it to avoid stacking a
     * second prompt, and the button handlers clear it.
     */
    AlertDialog alertDialogLocationService = null;
    AlertDialog alertDialogBluetoothService = null;

    private ActivityResultLauncher<String[]> requestPermissionLauncher = null;
    BluetoothBroadcastReceiver bluetoothBroadcastReceiver;
    GpsBroadcastReceiver gpsBroadcastReceiver;
    GpsStateManager locationStateManager;

    BluetoothStateManager bluetoothStateManager;

     /**
      * When true, pressing cancel on a prompt while that hardware is still off opens the prompt
      * again, so cancel alone never leaves it closed.
      */
     public boolean isBlockingTheUI = false;

    public GpsBluetoothManager(Activity activity ,ActivityResultLauncher<String[]> requestPermissionLauncher, Context requireContext,  GPSBluetoothCallback listener) {
        this.requestPermissionLauncher = requestPermissionLauncher;
        this.activity   = activity;
        // Fills permissionsArray, which requestPermissions, getPermissionsArray and the rationale
        // check read; field initializers run before this body, so the null initializer on that
        // field does not overwrite it.
        initPermissionsStrings();
        this.requireContext = requireContext;

        this.listener = listener;

        alertDialogBuilder = new AlertDialog.Builder(activity);

        bluetoothStateManager = new BluetoothStateManager(activity);

        locationStateManager = new GpsStateManager(activity);


        bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver(requireContext);
        // The delegate is set before monitoring starts, so the first broadcast already reaches
        // onResultBluetoothState.
        bluetoothBroadcastReceiver.setDelegate(this);
        bluetoothBroadcastReceiver.startMonitoring();

        gpsBroadcastReceiver = new GpsBroadcastReceiver(requireContext);
        // Seeds the receiver's last-known value with the real state; with GPS off, the receiver's
        // default of true would otherwise make the first unrelated provider broadcast look like a
        // change.
        gpsBroadcastReceiver.isGPSEnabled  = locationStateManager.checkGPSEnabled();
        gpsBroadcastReceiver.setDelegate(this);
        gpsBroadcastReceiver.startMonitoring();

    }

    public String[] getPermissionsArray() {
        return permissionsArray;
    };


    private String[] permissionsArray = null;
    // Define the permissions array based on the API version
    private String[] initPermissionsStrings() {
        // Each branch builds the full list: API 33 adds POST_NOTIFICATIONS, API 31 and 32 need
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT at runtime, and older releases ask only for the two
        // location permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) and above
            permissionsArray = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (API 31) and above
            permissionsArray = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        }  else {
            // Android versions below 12 (API 31)
            permissionsArray = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }

        return permissionsArray;
    }

    /**
     * Shows the Bluetooth prompt directly, without checking permission or the current adapter
     * state.
     */
    public  void requestEnableBLE(){
        showBluetoothDisabledAlertToUser();
    }

    /**
     * Works in a fixed order. Missing permissions end the check with onRequestPermission.
     * Otherwise a prompt and a state callback go out for whichever of GPS and Bluetooth is off,
     * and onHardwareReady fires only if both read as on at the end. Example: permissions granted,
     * GPS on, Bluetooth off gives the Bluetooth prompt, onBLEStateChange(false, true) and no
     * onHardwareReady. Any exception is printed and swallowed.
     */
    public void checkGPSAndBluetooth(){
        try {
            boolean isGPSGranted = locationStateManager.isGpsGranted(requireContext);
            boolean  isBluetoothPermissionGranted = bluetoothStateManager.isBluetoothPermissionGranted();

            // Either missing permission is reported with both flags, so the listener can tell
            // which one to request; no hardware prompt is shown before permission exists.
            if (!isGPSGranted || !isBluetoothPermissionGranted ) {
                listener.onRequestPermission(isGPSGranted, isBluetoothPermissionGranted);
                return;
            }
            if(locationStateManager!= null) {
                boolean isGPSEnabled = locationStateManager.checkGPSEnabled();
                if (!isGPSEnabled && isGPSGranted) {
                    showGPSDisabledAlertToUser();
                    listener.onLocationStateChange(isGPSEnabled, locationStateManager.isGpsGranted(requireContext));
                }
            }

            if (bluetoothStateManager != null && isBluetoothPermissionGranted) {
                boolean isBluetoothEnabled = bluetoothStateManager.checkBluetoothEnabled();
                if (!isBluetoothEnabled) {
                    showBluetoothDisabledAlertToUser();
                    listener.onBLEStateChange(isBluetoothEnabled, bluetoothStateManager.isBluetoothPermissionGranted());
                }
            }

            Boolean isGPSEnabled = null;
            if(locationStateManager != null){
                isGPSEnabled = locationStateManager.checkGPSEnabled();
            }

            Boolean isBluetoothEnabled = null;
            if (bluetoothStateManager != null  ) {
                isBluetoothEnabled = bluetoothStateManager.checkBluetoothEnabled();
            }
            if(isGPSEnabled && isBluetoothEnabled){
                listener.onHardwareReady();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Checks permissions only, not whether the hardware is on; true only when both the location
     * check and the Bluetooth permission check pass.
     */
    public boolean arePermissionGranted(){
        return locationStateManager.isGpsGranted(requireContext) && bluetoothStateManager.isBluetoothPermissionGranted();
    }

    /**
     * See GpsStateManager.isGpsGranted for what counts as granted.
     */
    public boolean isLocationPermissionsGranted(){
        return locationStateManager.isGpsGranted(requireContext);

    }

    /**
     * Combines hardware state and permission: true only when the GPS provider is on and Bluetooth
     * permission is granted.
     */
    public boolean isBleGranted(){
        return locationStateManager.checkGPSEnabled() && bluetoothStateManager!= null  &&  bluetoothStateManager.isBluetoothPermissionGranted();

    }

    public void requestPermissions(){
        // Asks for the whole API-dependent list at once; the outcome goes to the callback
        // registered with this launcher, not to this class.
        requestPermissionLauncher.launch(permissionsArray);
    }


    /**
     * Unregisters both receivers, closes both prompts and drops references. Callbacks check
     * listener and the managers for null, so a late broadcast does nothing after this.
     */
    public void destroy(){
        if(alertDialogLocationService != null) alertDialogLocationService.dismiss();
        if(alertDialogBluetoothService != null) alertDialogBluetoothService.dismiss();
        if(bluetoothBroadcastReceiver != null){
            bluetoothBroadcastReceiver.stopMonitoring();
        }
        if(gpsBroadcastReceiver != null){
            gpsBroadcastReceiver.stopMonitoring();
        }

        bluetoothBroadcastReceiver = null;
        gpsBroadcastReceiver = null;
        locationStateManager = null;
        bluetoothStateManager = null;
        listener = null;
        alertDialogLocationService = null;
        alertDialogBluetoothService = null;
        requestPermissionLauncher = null;
    }

    @Override
    public void onResultBluetoothState(int state) {

        // Only the four power states are handled; any other value is ignored.
        switch (state){
            // Turning off is treated as off, so the listener is told and the prompt appears before
            // the adapter finishes shutting down.
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_OFF:
                if(listener != null && bluetoothStateManager != null ){
                    Boolean isBluetoothPermissionGranted = bluetoothStateManager.isBluetoothPermissionGranted();

                    if(isBluetoothPermissionGranted != null){
                        listener.onBLEStateChange(false, isBluetoothPermissionGranted);
                        showBluetoothDisabledAlertToUser();
                    }

                }

                break;
            // Turning on already counts as on: the listener gets onBLEStateChange(true, ...) and
            // onHardwareReady without the GPS state being checked.
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_ON:
                if(listener != null && bluetoothStateManager != null ){
                    Boolean isBluetoothPermissionGranted = bluetoothStateManager.isBluetoothPermissionGranted();
                    if(isBluetoothPermissionGranted != null){
                        listener.onBLEStateChange(true, isBluetoothPermissionGranted);
                        listener.onHardwareReady();
                         // Closes a Bluetooth prompt still open after Bluetooth was enabled some
                         // other way, and clears the field so the next prompt is built fresh.
                         if(alertDialogBluetoothService != null && alertDialogBluetoothService.isShowing()){
                             alertDialogBluetoothService.cancel();
                             alertDialogBluetoothService.hide();
                             alertDialogBluetoothService = null;
                         }

                    }

                }

                break;
        }
    }

    @Override
    public void onResultLocationState(boolean state) {

        // The GPS receiver calls this only when the provider state flips, so each call either
        // raises the prompt or removes it.
        if (!state) {
            showGPSDisabledAlertToUser();
        } else {
            // Dismissing a dialog whose window is no longer attached throws
            // IllegalArgumentException; it is logged so the listener calls below still run.
            try {
                if (alertDialogLocationService != null && alertDialogLocationService.isShowing()) {
                    alertDialogLocationService.dismiss();
                    alertDialogLocationService = null;
                }
            } catch (IllegalArgumentException e) {
                Log.e("DialogError", "Attempted to dismiss a dialog that is not attached.", e);
            }
        }
        // Runs for both on and off, so onHardwareReady follows onLocationStateChange even when GPS
        // has just been turned off.
        if(listener != null && locationStateManager != null ){
            Boolean isGpsGranted = locationStateManager.isGpsGranted(requireContext);
            if(isGpsGranted != null){
                listener.onLocationStateChange(state, isGpsGranted);
                listener.onHardwareReady();
            }
        }

    }

    public boolean checkShouldShowRequestPermissionRationale(){
        boolean isRationale = false;
        // Stops at the first permission for which the system would show a rationale; false means
        // each permission is granted, was never asked for, or was denied with no further system
        // prompt allowed.
        for (String permission : permissionsArray) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                isRationale = true;
               break;
            }
        }
        return isRationale;
    }

    /**
     * Explains why access is needed. The Grant button repeats the system request while the system
     * will still show it; otherwise it falls through to the app settings prompt.
     */
    public void ShowRequestPermissionRationaleDialog(){

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false)
                    .setMessage(requireContext.getString(R.string.com_penguin_nav_ui_bluetooth_location_msg_access))
                    .setPositiveButton(requireContext.getString(R.string.com_penguin_nav_ui_grant), (dialogInterface, i) -> {
                        if (checkShouldShowRequestPermissionRationale()) {
                            requestPermissionLauncher.launch(permissionsArray);
                        } else {
                            // Posted to the main looper, so the settings prompt is shown from a
                            // fresh main-thread message after this click handler returns.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(this::showAppSetting);
                        }
                    })
                    .setNegativeButton(requireContext.getString(R.string.com_penguin_nav_ui_cancel), null)
                    .create()
                    .show();

    }

    /**
     * Request code for the settings screen started below; its result arrives through the
     * activity's onActivityResult.
     */
    public final int SETTINGS = 0x1002;

    public void showAppSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false)
                .setMessage( requireContext.getString(R.string.com_penguin_nav_ui_bluetooth_location_msg_access) + requireContext.getString(R.string.com_penguin_nav_ui_go_settings_permissions))
                .setPositiveButton(requireContext.getString(R.string.com_penguin_nav_ui_go_settings), (dialog, which) -> {
                    // Opens this app's own details page in system settings, addressed by a package
                    // URI built from the activity's package name, where permissions can be granted
                    // by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivityForResult(intent, SETTINGS);
                })
                .setNegativeButton(requireContext.getString(R.string.com_penguin_nav_ui_cancel), (dialog, which) -> dialog.dismiss())
                .show();

    }

    private void showGPSDisabledAlertToUser() {
        // No prompt is shown for a missing or finishing activity, since a dialog needs a live
        // window.
        if(activity == null || activity.isFinishing()) return;
        // A prompt already on screen is closed and replaced, so this method never stacks two GPS
        // prompts.
        if(alertDialogLocationService != null && alertDialogLocationService.isShowing()){
            alertDialogLocationService.dismiss();
            alertDialogLocationService = null;
        }
        // Sets this prompt's message and both buttons on the shared builder, overwriting whatever
        // the Bluetooth prompt set.
        alertDialogBuilder.setMessage(requireContext.getString(R.string.com_penguin_nav_ui_gps_enable_msg))
                .setCancelable(false)
                .setPositiveButton(requireContext.getString(R.string.com_penguin_nav_ui_enable),
                        (dialog, which) -> {
                            Intent callGPSSettingIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                            // The dialog closes on its own after the click; clearing the field
                            // lets the next call create a new prompt.
                            activity.startActivity(callGPSSettingIntent, null);
                            alertDialogLocationService = null;
                        });
        alertDialogBuilder.setNegativeButton(requireContext.getString(R.string.com_penguin_nav_ui_cancel),
                (dialog, which) -> {
                    // Cleared first, so a prompt shown again below keeps its reference.
                    alertDialogLocationService = null;
                    // Reopens only while GPS is still off and isBlockingTheUI is set;
                    // onHardwareCanceled is sent in either case.
                    if(!locationStateManager.checkGPSEnabled()) {
                        if(isBlockingTheUI){
                            showGPSDisabledAlertToUser();
                        }
                    }
                    if(listener != null){
                        listener.onHardwareCanceled();
                    }

                    dialog.cancel();
                });
        // Creates and shows a dialog only when no prompt reference is held.
        if(alertDialogLocationService == null ) {
            alertDialogLocationService = alertDialogBuilder.create();
            alertDialogLocationService.show();
        }
    }

    /**
     * Suppresses the lint warning about Bluetooth permission for the adapter calls in the button
     * handler.
     */
    @SuppressLint("MissingPermission")
    private void showBluetoothDisabledAlertToUser() {

        if(activity == null || activity.isFinishing()) return;
        if(alertDialogBluetoothService != null && alertDialogBluetoothService.isShowing()){
            alertDialogBluetoothService.dismiss();
            alertDialogBluetoothService = null;
        }
        if(alertDialogBluetoothService == null) {
            alertDialogBuilder
                    .setMessage(requireContext.getString(R.string.com_penguin_nav_ui_enable_bluetooth))
                    .setCancelable(false)
                    .setPositiveButton(requireContext.getString(R.string.com_penguin_nav_ui_enable),
                            (dialog, which) -> {
                                // Asks the manager to turn Bluetooth on only if the adapter is
                                // still off at the time of the click.
                                if (!bluetoothStateManager.mBluetoothAdapter.isEnabled()) {
                                    bluetoothStateManager.requestBluetoothEnabled();
                                }
                                alertDialogBluetoothService = null;
                            });
            alertDialogBuilder.setNegativeButton(requireContext.getString(R.string.com_penguin_nav_ui_cancel),
                    (dialog, which) -> {
                        // Cleared first, so a prompt shown again below keeps its reference.
                        alertDialogBluetoothService = null;
                        // Reopens only while Bluetooth is still off and isBlockingTheUI is set;
                        // onHardwareCanceled is sent in either case.
                        if (bluetoothStateManager != null && !bluetoothStateManager.checkBluetoothEnabled()) {
                            if (isBlockingTheUI) {
                                showBluetoothDisabledAlertToUser();
                            }
                        }
                        if (listener != null) {
                            listener.onHardwareCanceled();
                        }
                        dialog.cancel();
                    });
            // Created here but shown on the UI thread; runOnUiThread runs the show at once when
            // already on that thread and otherwise queues it.
            alertDialogBluetoothService = alertDialogBuilder.create();
            activity.runOnUiThread(() -> {
                // Checked again inside the runnable, because by the time a queued run executes the
                // field may be cleared or the prompt already showing.
                if(alertDialogBluetoothService != null && !alertDialogBluetoothService.isShowing()){
                    alertDialogBluetoothService.show();
                }

            });
        }
    }

}
