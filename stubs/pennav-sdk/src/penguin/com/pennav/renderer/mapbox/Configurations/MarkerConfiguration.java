// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.renderer.mapbox.Configurations;

import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

/**
 * How the renderer draws a marker (icon and label) at one {longitude, latitude} point.
 * The zoom range is the renderer's whole range (0 to 24) unless set.
 */
public class MarkerConfiguration {
    private String layerId;
    private String layerBelow;
    private EventsTypes propertyKey;
    private String propertyId;
    private boolean iconAllowOverLap;
    private boolean ignorePlacement;
    private boolean symbolZElevate;
    private float iconSize = 1f;
    private int bearing;
    private double minZoomLevel = 0;
    private double maxZoomLevel = 24;
    private boolean bottom;
    private String labelColor;
    private String labelText;
    private float textSize;
    private boolean haloText;
    private boolean animated;
    private String iconUrl;
    private double[] coordinatesArray;

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public String getLayerBelow() {
        return layerBelow;
    }

    public void setLayerBelow(String layerBelow) {
        this.layerBelow = layerBelow;
    }

    public EventsTypes getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(EventsTypes propertyKey) {
        this.propertyKey = propertyKey;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setIconAllowOverLap(boolean iconAllowOverLap) {
        this.iconAllowOverLap = iconAllowOverLap;
    }

    public void setIgnorePlacement(boolean ignorePlacement) {
        this.ignorePlacement = ignorePlacement;
    }

    public void setSymbolZElevate(boolean symbolZElevate) {
        this.symbolZElevate = symbolZElevate;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public int getBearing() {
        return bearing;
    }

    public void setBearing(int bearing) {
        this.bearing = bearing;
    }

    public double getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(double minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public double getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(double maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setHaloText(boolean haloText) {
        this.haloText = haloText;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public double[] getCoordinatesArray() {
        return coordinatesArray;
    }

    public void setCoordinatesArray(double[] coordinatesArray) {
        this.coordinatesArray = coordinatesArray;
    }
}
