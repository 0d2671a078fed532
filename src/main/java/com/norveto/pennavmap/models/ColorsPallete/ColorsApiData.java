package com.norveto.pennavmap.models.ColorsPallete;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the response's data object. The Polygon entries are told apart only by their
 * type string.
 */
public class ColorsApiData {

    @SerializedName("Polygon")
    private List<PolygonColorsApi> polygonColorsApi;

    @SerializedName("Palette")
    private List<PaletteColorsApi> paletteColorsApi;

    public List<PolygonColorsApi> getPolygonColorsApi() {
        return polygonColorsApi;
    }

    public void setPolygonColorsApi(List<PolygonColorsApi> polygonColorsApi) {
        this.polygonColorsApi = polygonColorsApi;
    }

    public List<PaletteColorsApi> getPaletteColorsApi() {
        return paletteColorsApi;
    }

    public void setPaletteColorsApi(List<PaletteColorsApi> paletteColorsApi) {
        this.paletteColorsApi = paletteColorsApi;
    }

    /**
     * Each type getter scans the list and returns the first match, so a duplicate type is ignored.
     * The Polygon list and every entry's type must be non-null, because the loop dereferences
     * both.
     */
    @Nullable
    public PolygonColorsApi getVenuePolygonColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            // The type strings compared here must equal the constants in PolygonColorsApi, which
            // ColorUI uses as map keys.
            if (polygonColor.getType().equals("venue")) {
                return polygonColor;
            }
        }
        return null;
    }

    @Nullable
    public PolygonColorsApi getOutdoorPoiColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("outdoorPoi")) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getVenue3DColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("venue3D")) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getOutdoorPoi3DColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("outdoorPoi3D")) {
                return polygonColor;
            }
        }
        return null;
    }

    @Nullable
    public PolygonColorsApi getIndoorPoiColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("indoorPoi")) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getCampusColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("campus")) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getShow3DType() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("show3D")) {
                return polygonColor;
            }
        }
        return null;
    }

    /**
     * This matches "venue3DModel", not "venue3D". getVenue3DColors is the getter that matches
     * "venue3D".
     */
    public PolygonColorsApi getVenue3DType() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("venue3DModel")) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getOutdoorPoi3DModelType() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("outdoorPoi3DModel")) {
                return polygonColor;
            }
        }
        return null;
    }
}
