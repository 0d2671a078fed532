// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.renderer.mapbox.Configurations;

import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

/**
 * How the renderer draws a polygon over {longitude, latitude} points.
 * The zoom range is the renderer's whole range (0 to 24) unless set.
 */
public class PolygonConfiguration {
    private String layerId;
    private String layerBelow;
    private LayerType layerType;
    private EventsTypes propertyKey;
    private String propertyId;
    private String fillColor;
    private float fillOpacity;
    private String borderColor;
    private float borderOpacity;
    private boolean withBorder;
    private double minZoomLevel = 0;
    private double maxZoomLevel = 24;
    private double[][] coordinatesArray;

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

    public void setLayerType(LayerType layerType) {
        this.layerType = layerType;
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

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public float getFillOpacity() {
        return fillOpacity;
    }

    public void setFillOpacity(float fillOpacity) {
        this.fillOpacity = fillOpacity;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public float getBorderOpacity() {
        return borderOpacity;
    }

    public void setBorderOpacity(float borderOpacity) {
        this.borderOpacity = borderOpacity;
    }

    public void setWithBorder(boolean withBorder) {
        this.withBorder = withBorder;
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

    public double[][] getCoordinatesArray() {
        return coordinatesArray;
    }

    public void setCoordinatesArray(double[][] coordinatesArray) {
        this.coordinatesArray = coordinatesArray;
    }
}
