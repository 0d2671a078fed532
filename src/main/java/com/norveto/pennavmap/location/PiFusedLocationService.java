package com.norveto.pennavmap.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Keeps location updates from the platform LocationManager running while geofencing is on, so
 * the proximity alerts of the geofence regions are evaluated. Nothing reads the fixes here.
 */
public class PiFusedLocationService {
    private static final long INTERVAL_MS = 10_000;
    private static PiFusedLocationService instance;

    private LocationManager locationManager;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized PiFusedLocationService getInstance(Context context) {
        if (instance == null) instance = new PiFusedLocationService();
        return instance;
    }

    /**
     * Asks for updates; without the fine location permission none are asked for.
     */
    public void startLocationUpdates(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0, listener,
                Looper.getMainLooper());
    }

    public void stopLocationUpdates() {
        if (locationManager != null) locationManager.removeUpdates(listener);
    }
}
