/*
 * A Builder fills a fresh model one field at a time. getHashedUrl then serialises the whole model
 * to JSON with Gson, which uses the private field names as keys and leaves out null strings by
 * default. HashingHelper appends that JSON, URL-safe Base64 encoded, to the host's sharing URL as
 * the data parameter. A field that was never set keeps its Java default: 0 for a number, null for
 * a string.
 */
package com.norveto.pennavmap.sharedData.models;

import com.google.gson.Gson;
import com.norveto.pennavmap.sharedData.HashingHelper;

/**
 * What a shared link opens: a point on a floor of a campus, and the server that has its data.
 */
public class ShareLocationModel {
    private int floorId;
    private int edgeId;
    private float x;
    private float y;
    private double latitude;
    private double longitude;
    private String dataUrl;
    private String dataServiceName;
    private int campusId;
    private String type;

    /**
     * The host's sharing URL carrying this model, encoded.
     */
    public String getHashedUrl() {
        // HashingHelper's URL must be set first, because hashUrl calls contains on it. A URL
        // without "?" gets "?data=" appended, and one that already has "?" gets "&data=".
        return HashingHelper.getInstance().hashUrl(new Gson().toJson(this));
    }

    public static class Builder {
        /**
         * Each builder owns one model, and build() returns that same instance. Calling a setter
         * after build() therefore changes the model that was already returned.
         */
        private final ShareLocationModel model = new ShareLocationModel();

        public Builder floorID(int floorId) {
            model.floorId = floorId;
            return this;
        }

        public Builder setEdgeID(int edgeId) {
            model.edgeId = edgeId;
            return this;
        }

        public Builder setX(float x) {
            model.x = x;
            return this;
        }

        public Builder setY(float y) {
            model.y = y;
            return this;
        }

        public Builder setLatitude(double latitude) {
            model.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            model.longitude = longitude;
            return this;
        }

        public Builder dataUrl(String dataUrl) {
            model.dataUrl = dataUrl;
            return this;
        }

        public Builder dataServiceName(String dataServiceName) {
            model.dataServiceName = dataServiceName;
            return this;
        }

        public Builder campusID(int campusId) {
            model.campusId = campusId;
            return this;
        }

        public Builder type(String type) {
            model.type = type;
            return this;
        }

        public ShareLocationModel build() {
            return model;
        }
    }
}
