package com.norveto.pennavmap.location;

import android.content.Context;
import android.location.LocationManager;

import com.norveto.pennavmap.managers.permissions.location.LocationManagerWrapper;

/**
 * Checks the device location setting and, when it is off, opens the system location settings so
 * the user can turn it on.
 */
public class ServicesManager {
    private Context context;

    public ServicesManager(Context context) {
        this.context = context;
    }

    public void checkLocationSettings(OnGpsListener onGpsListener) {
        if (context == null) return;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (onGpsListener != null) onGpsListener.gpsStatus(enabled);
        if (!enabled) new LocationManagerWrapper(context).openLocationSettings();
    }

    public void destroy() {
        context = null;
    }
}
