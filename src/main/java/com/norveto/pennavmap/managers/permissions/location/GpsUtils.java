package com.norveto.pennavmap.managers.permissions.location;

import android.content.Context;

import com.norveto.pennavmap.location.OnGpsListener;
import com.norveto.pennavmap.location.ServicesManager;

/**
 * Get current GPS status with listener
 */
public class GpsUtils {
    private final Context context;
    private final LocationManagerWrapper locationManagerWrapper;
    private final ServicesManager servicesManager;

    public GpsUtils(Context context) {
        this.context = context;
        locationManagerWrapper = new LocationManagerWrapper(context);
        servicesManager = new ServicesManager(context);
    }

    /**
     * Check whether GPS is enabled
     * @param onGpsListener result listener
     * @param isShowOsMessage show dialog to turn on location if it's disabled
     */
    public void turnGPSOn(OnGpsListener onGpsListener, boolean isShowOsMessage) {
        // The listener always hears the current state first. When GPS is off, gpsStatus(false) is
        // sent before the settings check starts, whatever that check later reports.
        if (locationManagerWrapper.isGPSEnabled()) {
            if (onGpsListener != null) {
                onGpsListener.gpsStatus(true);
            }
        } else {
            if (onGpsListener != null) {
                onGpsListener.gpsStatus(false);
            }

            if (isShowOsMessage) {
                servicesManager.checkLocationSettings(onGpsListener);
            }
        }
    }

    /**
     * Releases both helpers; the context reference is kept.
     */
    public void destroy() {
        locationManagerWrapper.destroy();
        servicesManager.destroy();
    }
}
