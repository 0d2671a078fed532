/*
 * Flattens a PILocation into boxed fields for the tracking call, so a missing floor, venue or
 * position is sent as null rather than zero.
 */
package com.norveto.pennavmap.models;

import penguin.com.pennav.Model.PIPosition.PILocation;

/**
 * One position of the user as the tracking calls send it.
 */
public class LocationTrackData {
    public Integer floorId;
    public Integer venueId;
    public Float x;
    public Float y;
    public Double latitude;
    public Double longitude;
    /**
     * The timestamp is taken when the object is built, not when the request is sent.
     */
    public final long time = System.currentTimeMillis();

    public LocationTrackData(PILocation location) {
        if (location.floor != null) floorId = location.floor.id;
        if (location.venue != null) venueId = location.venue.ID;
        if (location.position != null) {
            x = location.position.floatPoint.x;
            y = location.position.floatPoint.y;
            latitude = location.position.floatCoordinate.latitude;
            longitude = location.position.floatCoordinate.longitude;
        }
    }
}
