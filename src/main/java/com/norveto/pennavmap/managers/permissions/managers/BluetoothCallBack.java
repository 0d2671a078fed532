/*
 * Receives each new Bluetooth adapter state as the raw BluetoothAdapter integer constant.
 */
package com.norveto.pennavmap.managers.permissions.managers;

public interface BluetoothCallBack {
    void onResultBluetoothState(int bluetoothState);
}
