package com.norveto.pennavmap.models;

/**
 * One circular region of a campus, as the server sends it: centre and radius in metres.
 */
public class GeofenceRegion {
    private int id;
    private double latitude;
    private double longitude;
    private float radius;

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
