/*
 * Fill and border colors plus an enabled flag for one polygon type, with helpers that split an
 * 8-digit hex into its color and an opacity. The hex is read as # followed by six color digits and
 * two trailing alpha digits.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import com.google.gson.annotations.SerializedName;

public class PolygonColorsApi {

    /**
     * These strings match the JSON type field and are the keys ColorUI stores polygon settings
     * under.
     */
    public static final String VENUE_TYPE="venue";
    public static final String OUTDOOR_POI_TYPE="outdoorPoi";
    public static final String INDOOR_POI_TYPE="indoorPoi";
    public static final String VENUE_3D_TYPE="venue3D";
    public static final String OUTDOOR_POI_3D_TYPE="outdoorPoi3D";
    public static final String CAMPUS_TYPE="campus";
    public static final String SHOW_3D_TYPE="show3D";
    public static final String VENUE_3D_MODEL_TYPE="venue3DModel";
    public static final String OUTDOOR_POI_3D_MODEL_TYPE="outdoorPoi3DModel";

    @SerializedName("type")
    private String type;

    @SerializedName("fillColor")
    private String fillColor;

    @SerializedName("borderColor")
    private String borderColor;

    /**
     * Gson builds this class through its implicit no-arg constructor, so the false initializer
     * stays when the JSON omits isEnabled.
     */
    @SerializedName("isEnabled")
    private Boolean isEnabled = false;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    /**
     * Returns this, so a new disabled instance can be made in one expression, as getPolygonColor
     * does.
     */
    public PolygonColorsApi setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
        return this;
    }


    /**
     * Only a 9-character string is read: its last two hex digits become alpha over 255; e.g.
     * #FF000080 gives 128/255, about 0.502. Any other length, a null color or non-hex digits give
     * 1.
     */
    public float getBorderColorOpacityLevel(){
        try{
            if (borderColor.length() != 9)
                return 1f;

            String alphaHex = borderColor.substring(borderColor.length() - 2);
            // Convert the substring to decimal
            int alpha = Integer.parseInt(alphaHex, 16);
            return alpha / 255f;
        }catch (Exception e){
            return 1f;
        }
    }
    /**
     * Same rule as the border opacity, applied to fillColor.
     */
    public float getFillColorOpacityLevel(){
        try{
            if (fillColor.length() != 9)
                return 1f;
            // Extract the 2 digits from the end of the hex code
            String alphaHex = fillColor.substring(fillColor.length() - 2);
            // Convert the substring to decimal
            int alpha = Integer.parseInt(alphaHex, 16);
            return alpha / 255f;
        }catch (Exception e){
            return 1f;
        }
    }
    /**
     * Drops the last two digits of a 9-character hex, e.g. #FF000080 becomes #FF0000, and returns
     * other values unchanged. fillColor must be non-null, as there is no catch here.
     */
    public String getFillUnAlphaColor(){
        if (fillColor.length() == 9){
            return fillColor.substring(0, fillColor.length()-2);
        }
        return fillColor;
    }
    /**
     * Same stripping as the fill color, applied to borderColor, which likewise must be non-null.
     */
    public String getBorderUnAlphaColor(){
        if (borderColor.length() == 9){
            return borderColor.substring(0, borderColor.length()-2);
        }
        return borderColor;
    }
}
