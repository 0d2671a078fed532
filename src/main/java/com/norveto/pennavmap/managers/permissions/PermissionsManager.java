/*
 * Checks and requests the runtime location and Bluetooth permissions for a host screen and reports
 * the outcome through one PermissionCallback. requestPermissions stores the callback and starts at
 * most one system request. The host must pass the system's answer to onRequestPermissionsResult,
 * which reads the stored callback and may start the Bluetooth request as a second step. The grant
 * checks pick permission names by SDK level, so the same calls serve systems before and from
 * Android 12. The context must be an Activity whenever a request is made, or the cast fails.
 */
package com.norveto.pennavmap.managers.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norveto.pennavmap.managers.permissions.managers.BgLocationManager;

public class PermissionsManager {
    /**
     * Labels passed to the callback, each with a message text; this class itself reports only
     * GRANTED, ACCESS_FINE_LOCATION and BLUETOOTH.
     */
    public enum Permission {
        ACCESS_FINE_LOCATION("Location Permission not granted"),
        ACCESS_COARSE_LOCATION("Location Permission not granted"),
        BLUETOOTH_ADMIN("Bluetooth Permission not granted"),
        BLUETOOTH("Bluetooth Permission not granted"),
        BLUETOOTH_SCAN("Bluetooth Permission not granted"),
        GRANTED("Granted"),
        LOCATION_ENABLED("Location not enabled"),
        BLUETOOTH_NOT_EXIST("Bluetooth not exist"),
        BLUETOOTH_ENABLED("Bluetooth not enabled");

        private String description;

        Permission(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        /**
         * The description lives on the shared enum constant, so a change here is seen by every
         * later getDescription call in the process.
         */
        public void setDescription(String description) {
            this.description = description;
        }
    }

    public interface PermissionCallback {
        void onPermissionGranted(Permission permission);
        void onPermissionDenied(Permission permission);
    }

    /**
     * The two codes let onRequestPermissionsResult tell the answers apart, so the host must
     * forward the code exactly as it received it.
     */
    private final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    public static final int BLUETOOTH_PERMISSION_REQUEST_CODE = 2;
    /**
     * Written by requestPermissions and read by onRequestPermissionsResult, so a new request
     * replaces the listener of any earlier one.
     */
    private PermissionCallback permissionCallback;
    Context context;
    String[] bluetoothPermissions;

    public PermissionsManager(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when the callback is null. Reports GRANTED at once if both groups are already
     * held. Otherwise it requests the first missing group, location before Bluetooth, as the
     * platform runs one request at a time. The answer arrives later only if the host forwards it
     * to onRequestPermissionsResult.
     */
    public void requestPermissions(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        if(permissionCallback != null){
            // Both checks read the current grants, so a repeat call after everything is held
            // reports GRANTED without showing any dialog.
            if (isLocationPermissionGranted() && isBluetoothPermissionGranted()){
                if(permissionCallback != null){
                    this.permissionCallback.onPermissionGranted(Permission.GRANTED);
                }
            } else {
                if(!isLocationPermissionGranted()){
                    requestLocationPermission();
                } else if(!isBluetoothPermissionGranted()){
                    requestBluetoothPermission();
                }
            }
        }
    }

    /**
     * True when fine and coarse are both held, or when background location is held on its own; for
     * example fine granted, coarse denied and background denied gives false.
     */
    public boolean isLocationPermissionGranted() {
        int finePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return (finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED) || BgLocationManager.isLocationBackgroundGranted(context);
    }

    public boolean isBluetoothPermissionGranted() {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH);
        int permissionAdmin = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN);

        // From Android 12 only SCAN and CONNECT decide the result and the legacy values read above
        // are ignored; below it the BLUETOOTH and BLUETOOTH_ADMIN pair decides.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            int permissionScan = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN);
            int permissionConnect = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);

            return permissionScan == PackageManager.PERMISSION_GRANTED && permissionConnect == PackageManager.PERMISSION_GRANTED;
        }

        return permission == PackageManager.PERMISSION_GRANTED && permissionAdmin == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fine and coarse location are requested together, under request code 1. From Android 12 a
     * request for fine location alone is ignored.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                LOCATION_PERMISSION_REQUEST_CODE);
    }

    public void requestBluetoothPermission() {
        // The request names the same pair that isBluetoothPermissionGranted checks for this SDK
        // level, so a full grant makes that check pass afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermissions = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
            };
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT},
                    BLUETOOTH_PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN},
                    BLUETOOTH_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * GRANTED is reported only when the other group is also held. The location answer requests
     * Bluetooth next when it is missing, and the Bluetooth answer then reports GRANTED. A denial is
     * reported for each group separately.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Only the first entry, fine location, is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A fine grant alone reports nothing while Bluetooth is still missing; the outcome
                // then comes from the Bluetooth answer requested below.
                if(isBluetoothPermissionGranted()){
                    if(permissionCallback != null) {
                        permissionCallback.onPermissionGranted(Permission.GRANTED);
                    }
                }
            } else {
                if(permissionCallback != null) {
                    permissionCallback.onPermissionDenied(Permission.ACCESS_FINE_LOCATION);
                }
            }
            // The Bluetooth request waits for this answer, as one request runs at a time.
            if(permissionCallback != null && !isBluetoothPermissionGranted()){
                requestBluetoothPermission();
            }
        }

        if (requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE) {
            // Both entries must be granted, in the order requested: SCAN and CONNECT from Android
            // 12, BLUETOOTH and ADMIN below it. An empty or one-entry array counts as a denial.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if(permissionCallback != null) {
                    // After an earlier location denial, a full Bluetooth grant reports nothing, as
                    // GRANTED needs both groups.
                    if(isLocationPermissionGranted()){
                        permissionCallback.onPermissionGranted(Permission.GRANTED);
                    }
                }
            } else {
                if(permissionCallback != null) {
                    permissionCallback.onPermissionDenied(Permission.BLUETOOTH);
                }
            }
        }
    }

    /**
     * Releases the context and callback; call no other method afterwards, as each one reads the
     * context or the callback.
     */
    public void destroy(){
        context = null;
        permissionCallback = null;
        bluetoothPermissions = null;
    }
}
