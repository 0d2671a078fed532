/*
 * A Room row holding a floor's GeoJSON as raw bytes, which DrawingFloorManager decodes as UTF-8
 * into a JSONObject.
 */
package com.norveto.pennavmap.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A floor's downloaded GeoJSON, kept with the URL it came from.
 */
@Entity
public class ImageFloor {
    @PrimaryKey
    private final int id;
    private final String geoJsonUrl;
    private final byte[] data;

    public ImageFloor(int id, String geoJsonUrl, byte[] data) {
        this.id = id;
        this.geoJsonUrl = geoJsonUrl;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getGeoJsonUrl() {
        return geoJsonUrl;
    }

    public byte[] getData() {
        return data;
    }
}
