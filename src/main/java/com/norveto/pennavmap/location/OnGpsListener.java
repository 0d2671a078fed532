/*
 * Receives whether the GPS provider is on, as checkLocationSettings reports it.
 */
package com.norveto.pennavmap.location;

public interface OnGpsListener {
    void gpsStatus(boolean isGPSEnable);
}
