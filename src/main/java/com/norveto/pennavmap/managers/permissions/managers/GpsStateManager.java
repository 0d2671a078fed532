/*
 * Answers two separate questions for the activity: whether the GPS provider is switched on, and
 * whether location permission counts as granted.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class GpsStateManager {
    private final Activity activity;

    public GpsStateManager(Activity activity) {
        this.activity = activity;
    }


    public boolean checkGPSEnabled() {

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on does not make this
        // true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    public boolean isGpsGranted(Context context) {
        // Since && binds tighter than ||, this is true if background location is granted, or else
        // if both fine and coarse are granted; fine granted with coarse denied and no background
        // grant gives false.
        return BgLocationManager.isLocationBackgroundGranted(context) ||  ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}
