/*
 * Wraps the system LocationManager to report whether the GPS provider is switched on and to open
 * the system location settings screen. The service is looked up once, in the constructor.
 */
package com.norveto.pennavmap.managers.permissions.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationManagerWrapper {
    private final Context context;
    private final LocationManager locationManager;

    public LocationManagerWrapper(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Reflects only the switch for the GPS provider, not whether the app holds any location
     * permission.
     */
    public boolean isGPSEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    public void destroy() {
    }
}
