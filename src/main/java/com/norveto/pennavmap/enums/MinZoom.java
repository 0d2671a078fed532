/*
 * Lower zoom limits: 15 for FLOOR and 12.4 for CAMPUS_GATE.
 */
package com.norveto.pennavmap.enums;

public enum MinZoom {
    FLOOR(15),
    CAMPUS_GATE(12.4);

    private double zoomLevel;

    MinZoom(double zoom) {
        this.zoomLevel = zoom;
    }

    public double getMinZoom() {
        return zoomLevel;
    }

    /**
     * Overwrites the value getMinZoom returns on the shared constant, so every user of that
     * constant sees the change.
     */
    public void setMaxZoom(double maxZoom) {
        this.zoomLevel = maxZoom;
    }
}
