/*
 * Gson target for the palette response's data object: a Palette list of index and hex pairs, and a
 * Polygon list of typed polygon settings. ColorUI reads the palette list directly and calls the
 * nine type getters to pick one polygon setting per type.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColorsApiData {

    /**
     * Holds the JSON's polygon entries; the type getters below scan this list linearly.
     */
    @SerializedName("Polygon")
    private List<PolygonColorsApi> polygonColorsApi;

    /**
     * Each entry's index must be a key of ColorUI's default map when the palette is applied.
     */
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
     * Returns the first entry whose type equals VENUE_TYPE, or null when none does; a later
     * duplicate of the same type is ignored. The list must be non-null, and each entry scanned
     * must have a type, or the loop throws NullPointerException.
     */
    @Nullable
    public PolygonColorsApi getVenuePolygonColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.VENUE_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }

    @Nullable
    public PolygonColorsApi getOutdoorPoiColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.OUTDOOR_POI_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }

    /**
     * Same first-match scan for VENUE_3D_TYPE, returning null when absent, as do the remaining
     * type getters.
     */
    public PolygonColorsApi getVenue3DColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.VENUE_3D_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getOutdoorPoi3DColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.OUTDOOR_POI_3D_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }

    @Nullable
    public PolygonColorsApi getIndoorPoiColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.INDOOR_POI_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getCampusColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.CAMPUS_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getShow3DType() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.SHOW_3D_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getVenue3DType() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.VENUE_3D_MODEL_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }

    /**
     * Together, the nine getters cover each type constant of PolygonColorsApi exactly once.
     */
    public PolygonColorsApi getOutdoorPoi3DModelType() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals(PolygonColorsApi.OUTDOOR_POI_3D_MODEL_TYPE)) {
                return polygonColor;
            }
        }
        return null;
    }
}
