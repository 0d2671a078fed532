/*
 * Upper zoom limits for each map context, from 22.5 for exploration down to 12.4 for the campus
 * view.
 */
package com.norveto.pennavmap.enums;

public enum MaxZoom {
    EXPLORATION(22.5),
    NAVIGATION_INDOOR(20),
    NAVIGATION_OUTDOOR(19),
    CAMPUS_POLYGON(14.5),
    CAMPUS(12.4);

    private double zoomLevel;

    MaxZoom(double zoom) {
        this.zoomLevel = zoom;
    }

    public double getMaxZoom() {
        return zoomLevel;
    }

    /**
     * The limit lives in a shared enum constant, so setting it changes the value every user of
     * that constant sees for the rest of the process.
     */
    public void setMaxZoom(double maxZoom) {
        this.zoomLevel = maxZoom;
    }
}
