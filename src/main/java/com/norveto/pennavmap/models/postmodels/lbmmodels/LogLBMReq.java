/*
 * A mutable request body that is filled field by field through its setters before it is sent.
 * Until a setter runs, an int field is 0, a double is 0.0 and a string is null.
 */
package com.norveto.pennavmap.models.postmodels.lbmmodels;

/**
 * Body of the log of a shown campaign: the campaign, the device, the user and where the user was.
 */
public class LogLBMReq {
    private int adId;
    private String deviceInfo;
    private String userName;
    /**
     * The floor position is held as whole numbers, so a fractional position must be rounded or cut
     * by the caller before it is set.
     */
    private int x;
    private int y;
    private int floorId;
    private int venueId;
    private int edgeId;
    private double longitude;
    private double latitude;

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    /**
     * This is the only field that can be read back, so a caller can reuse the edge it set earlier.
     */
    public int getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
