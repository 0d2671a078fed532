package com.norveto.pennavmap.models;

import penguin.com.pennav.Model.PIPosition.PILocation;

/**
 * A saved parking: where it is and when it was saved (milliseconds since the epoch).
 */
public class ParkingInfo {
    public PILocation piLocation;
    public long savedAt;

    public ParkingInfo(PILocation piLocation, long savedAt) {
        this.piLocation = piLocation;
        this.savedAt = savedAt;
    }
}
