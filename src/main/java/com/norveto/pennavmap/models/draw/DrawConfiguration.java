/*
 * Holds plain drawing settings: zoom range, icon overlap and size, fill and border colours with
 * their opacities, the layer to draw below, click handling, bottom placement and bearing. A
 * drawing call reads them through the getters. Nothing here checks, clamps or converts a value, so
 * a colour string or an opacity reaches the reader exactly as it was set.
 */
package com.norveto.pennavmap.models.draw;

/**
 * Drawing settings shared by the configurations made for the renderer. The zoom range is the
 * renderer's whole range (0 to 24) unless set.
 */
public class DrawConfiguration {
    /**
     * The defaults 0 and 24 span the renderer's whole zoom range, so an unchanged configuration
     * draws at every zoom level.
     */
    private double minZoomLevel = 0;
    private double maxZoomLevel = 24;
    private boolean iconAllowOverlap;
    /**
     * Null until set; the value is kept as given and never looked up here.
     */
    private String layerBelow;
    private String fillColor;
    /**
     * Opacities default to 0f until set, as does the border opacity below, so a caller must set
     * them for the colour to count.
     */
    private float fillColorOpacity;
    private String borderColor;
    private float borderColorOpacity;
    /**
     * Defaults to 1f, the icon's own size; 2f would double it.
     */
    private float iconSize = 1f;
    private boolean withClickEvent;
    private boolean bottom;
    /**
     * Stays 0f unless set, since this class has no setter for it.
     */
    private float bearing;

    public double getMinZoomLevel() {
        return minZoomLevel;
    }

    public double getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(double maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public boolean isIconAllowOverlap() {
        return iconAllowOverlap;
    }

    public void setIconAllowOverlap(boolean iconAllowOverlap) {
        this.iconAllowOverlap = iconAllowOverlap;
    }

    public String getLayerBelow() {
        return layerBelow;
    }

    public void setLayerBelow(String layerBelow) {
        this.layerBelow = layerBelow;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public float getFillColorOpacity() {
        return fillColorOpacity;
    }

    public void setFillColorOpacity(float fillColorOpacity) {
        this.fillColorOpacity = fillColorOpacity;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public float getBorderColorOpacity() {
        return borderColorOpacity;
    }

    public void setBorderColorOpacity(float borderColorOpacity) {
        this.borderColorOpacity = borderColorOpacity;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public void setWithClickEvent(boolean withClickEvent) {
        this.withClickEvent = withClickEvent;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public float getBearing() {
        return bearing;
    }
}
