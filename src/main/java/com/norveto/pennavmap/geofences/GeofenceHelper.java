package com.norveto.pennavmap.geofences;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.models.GeofenceRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers geofence regions as proximity alerts of the platform LocationManager and removes
 * them. The preference "isGeofencingEnabled" says whether regions are registered, and
 * "geofenceRegionIds" which ones.
 */
public class GeofenceHelper {
    /** Broadcast the platform sends when a region is entered or left; the region id is its extra. */
    public static final String ACTION_GEOFENCE_EVENT = "com.norveto.pennavmap.GEOFENCE_EVENT";
    public static final String EXTRA_REGION_ID = "regionId";
    private static final String KEY_ENABLED = "isGeofencingEnabled";
    private static final String KEY_REGION_IDS = "geofenceRegionIds";

    private final Context context;
    private final LocationManager locationManager;

    public interface GeofenceCallback {
        void onComplete(boolean isSuccess);
    }

    public GeofenceHelper(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Registers every region; fails, registering none, without the fine location permission.
     */
    public void addGeofenceList(List<GeofenceRegion> regions, GeofenceCallback callback) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            callback.onComplete(false);
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (GeofenceRegion region : regions) {
            locationManager.addProximityAlert(region.getLatitude(), region.getLongitude(),
                    region.getRadius(), -1, pendingIntent(region.getId()));
            ids.add(region.getId());
        }
        CampusPreferences.writeList(context, KEY_REGION_IDS, ids);
        CampusPreferences.writeBoolean(context, KEY_ENABLED, true);
        callback.onComplete(true);
    }

    /**
     * Removes the registered regions.
     */
    public void stopGeofencing(GeofenceCallback callback) {
        List<Integer> ids = CampusPreferences.getList(context, KEY_REGION_IDS, Integer.class);
        if (ids != null) {
            for (Integer id : ids) {
                locationManager.removeProximityAlert(pendingIntent(id));
            }
        }
        CampusPreferences.writeList(context, KEY_REGION_IDS, new ArrayList<Integer>());
        CampusPreferences.writeBoolean(context, KEY_ENABLED, false);
        callback.onComplete(true);
    }

    /** Mutable, because the platform adds the entering or leaving extra to it. */
    private PendingIntent pendingIntent(int regionId) {
        Intent intent = new Intent(ACTION_GEOFENCE_EVENT).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGION_ID, regionId);
        return PendingIntent.getBroadcast(context, regionId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
