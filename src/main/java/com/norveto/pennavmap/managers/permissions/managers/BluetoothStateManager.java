/*
 * Checks whether the Bluetooth adapter is switched on, asks the system to turn it on through an
 * activity result with code 120, and checks permissions through BluetoothPermissionChecker. The
 * host activity must handle that result itself.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

public class BluetoothStateManager {
    public static final int REQUEST_ENABLE_BT = 120;
    final BluetoothAdapter mBluetoothAdapter;
    private final Activity activity;

    public BluetoothStateManager(Activity activity) {
        this.activity = activity;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean checkBluetoothEnabled(){
        // Get a reference to the BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(
                Context.BLUETOOTH_SERVICE);

        return bluetoothManager.getAdapter().isEnabled();
    }

    public void requestBluetoothEnabled(){
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * A new checker is built on every call, so the answer reflects the grants held at that moment.
     */
    public boolean isBluetoothPermissionGranted(){
        BluetoothPermissionChecker bluetoothPermissionChecker =
                new BluetoothPermissionChecker(activity);
        return bluetoothPermissionChecker.checkPermission();
    }
}
