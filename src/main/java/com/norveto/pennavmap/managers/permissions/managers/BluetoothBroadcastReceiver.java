/*
 * Listens for system Bluetooth adapter state broadcasts while monitoring is on and passes each
 * changed state to one delegate. startMonitoring and stopMonitoring must be paired on the same
 * context, and the delegate must be set before a broadcast arrives.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BluetoothBroadcastReceiver {
    private final Context context;
    private BluetoothCallBack delegate;
    /**
     * -1 matches no adapter state, so the first broadcast after creation is always delivered;
     * later repeats of the same state are dropped.
     */
    private int previousState = -1;

    public BluetoothBroadcastReceiver(Context context) {
        this.context = context;
    }

    public void setDelegate(BluetoothCallBack delegate) {
        this.delegate = delegate;
    }

    public void startMonitoring() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateReceiver, filter);
    }

    public void stopMonitoring() {
        context.unregisterReceiver(bluetoothStateReceiver);
    }

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields BluetoothAdapter.ERROR, which is passed on like
            // any other new state.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state != previousState) {
                previousState = state;
                delegate.onResultBluetoothState(state);
            }
        }
    };
}
