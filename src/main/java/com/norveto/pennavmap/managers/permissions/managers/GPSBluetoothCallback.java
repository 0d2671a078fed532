/*
 * Callbacks for a flow that readies location and Bluetooth. The two state-change methods have
 * empty defaults, so implementers need only supply the cancel, ready and permission methods.
 */
package com.norveto.pennavmap.managers.permissions.managers;

public interface GPSBluetoothCallback {
    void onHardwareCanceled();

    void onHardwareReady();

    default void onLocationStateChange(boolean isEnabled, boolean isPermissionGranted) {
    }

    default void onBLEStateChange(boolean isEnabled, boolean isPermissionGranted) {
    }

    void onRequestPermission(boolean isLocationPermissionGranted, boolean isBluetoothPermissionGranted);
}
