package com.norveto.pennavmap.geofences.interfaces;

/**
 * Called by PIGeofencingService. geofenceStarted also fires when the server returns no regions.
 */
public interface PIGeofenceDelegates {
    // This function is used to called when geofence is successfully configured
    void geofenceStarted();

    // This function will be called when failed.
    // You will get reason in String
    void geofenceFailedToStart(String reason);

    // This function will be called when geofence is stopped
    void geofenceStopped();

    // This function will be called when geofence is updated
    void geofenceUpdated();
}
