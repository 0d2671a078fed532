/*
 * Fetches one campus's geofence regions with an Authorization header made of the bearer string and
 * AppSharedData.apiToken. The future completes with the list parsed from the answer's "data"
 * member, or with null, so callers must check for null.
 */
package com.norveto.pennavmap.entity.venue.data.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.entity.venue.domain.repository.GeofenceRegionRepository;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.utils.AppSharedData;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The geofence regions of one campus, read from the server with the current token.
 */
public class GeofenceRegionRepositoryImpl implements GeofenceRegionRepository {
    private final int campusId;

    public GeofenceRegionRepositoryImpl(int campusId) {
        this.campusId = campusId;
    }

    @Override
    public CompletableFuture<List<GeofenceRegion>> getAllGeofenceRegions(Context context) {
        // The token is read when the call is built, so it has to be set before this runs.
        return ApiController.getInstance(context).getApiMethods()
                .getGeofenceRegions(campusId, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken)
                .handle((body, throwable) -> {
                    // A failed call or an unreadable answer yields null.
                    if (throwable != null) {
                        // Returning a value from handle turns an exceptional completion into a
                        // normal one, so the cause never reaches the caller.
                        return null;
                    }
                    try {
                        // For {"data":[...]} the array becomes the list. With no "data" member,
                        // get gives null, and Gson turns a null tree into null.
                        return new Gson().fromJson(JsonParser.parseString(body.string()).getAsJsonObject().get("data"),
                                new TypeToken<List<GeofenceRegion>>() {}.getType());
                    } catch (IOException e) {
                        return null;
                    }
                });
    }
}
