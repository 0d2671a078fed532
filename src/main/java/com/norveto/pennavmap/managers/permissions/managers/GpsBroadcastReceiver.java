/*
 * Wraps a receiver for location provider changes, registered at run time, and turns it into a
 * single GPS on/off callback. It keeps the last GPS state it saw and calls the delegate only when
 * the GPS provider flips, so changes to other providers stay silent. startMonitoring and
 * stopMonitoring must be called as a pair on the same context.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

public class GpsBroadcastReceiver {
    private final Context context;

    private GpsCallBack delegate;
    /**
     * Last known GPS state; GpsBluetoothManager overwrites this default of true with the real
     * state before monitoring starts.
     */
    boolean isGPSEnabled = true;

    public GpsBroadcastReceiver(Context context) {
        this.context = context;
    }

    public void setDelegate(GpsCallBack delegate) {
        this.delegate = delegate;
    }

    private final BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // PROVIDERS_CHANGED_ACTION fires for any provider, so the current GPS value is
            // compared with the stored one before anything is reported.
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean newGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (newGPSEnabled != isGPSEnabled) {
                    isGPSEnabled = newGPSEnabled;

                    if (delegate != null) {
                        delegate.onResultLocationState(isGPSEnabled);
                    }

                }
            }
        }
    };

    public void startMonitoring() {
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(gpsStateReceiver, filter);
    }

    public void stopMonitoring() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must follow exactly one startMonitoring.
        context.unregisterReceiver(gpsStateReceiver);
    }
}
