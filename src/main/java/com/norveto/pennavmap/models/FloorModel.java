package com.norveto.pennavmap.models;

import org.json.JSONObject;

import penguin.com.pennav.Model.Data.Floor.Floor;

/**
 * A drawn floor; named by FloorCallBack and FloorModelDelegate. It holds the floor and its GeoJSON
 * map.
 */
public class FloorModel {
    public final Floor floor;
    public final JSONObject geoJson;

    public FloorModel(Floor floor, JSONObject geoJson) {
        this.floor = floor;
        this.geoJson = geoJson;
    }
}
