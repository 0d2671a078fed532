/*
 * Reports whether the Bluetooth permissions needed on the running SDK level are held. It requires
 * SCAN and CONNECT from Android 12, and the legacy BLUETOOTH and BLUETOOTH_ADMIN pair below it.
 * BluetoothStateManager builds one per check.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

class BluetoothPermissionChecker {
    private final Context context;

    public BluetoothPermissionChecker(Context context) {
        this.context = context;
    }

    private boolean checkBluetoothScanPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkBluetoothConnectPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkBluetoothAdminPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkBluetoothPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermission(){
        // Both members of the pair must be granted, and the other pair is never consulted, so a
        // leftover legacy grant does not count on newer systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return checkBluetoothScanPermission() &&
                    checkBluetoothConnectPermission();
        } else {
            return checkBluetoothAdminPermission() &&
                    checkBluetoothPermission();
        }
    }
}
