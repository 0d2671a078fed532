package com.norveto.pennavmap.entity.systemsettings.data;

/**
 * The campus settings the server returns; geofencing runs only where outdoor positions are on.
 */
public class SystemSettingsModel {
    private boolean enableOutdoorPositions;

    public boolean isEnableOutdoorPositions() {
        return enableOutdoorPositions;
    }
}
