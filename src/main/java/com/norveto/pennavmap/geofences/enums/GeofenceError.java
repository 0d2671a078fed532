/*
 * Geofence failure reasons; the geofencing service reports several of them as strings through
 * name().
 */
package com.norveto.pennavmap.geofences.enums;

public enum GeofenceError {
    AUTHENTICATION_ERROR,
    API_ERROR,
    INDOOR_DEPLOYMENT_ONLY,
    GEOFENCE_CONFIGURATION_MISSING,
    GEOFENCE_NOT_STARTED,
    GEOFENCE_ALREADY_STARTED,
}
