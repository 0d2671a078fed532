/*
 * Contract for loading every geofence region asynchronously, with the Context passed in on each
 * call rather than held.
 */
package com.norveto.pennavmap.entity.venue.domain.repository;

import android.content.Context;

import com.norveto.pennavmap.models.GeofenceRegion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface GeofenceRegionRepository {
     CompletableFuture<List<GeofenceRegion>> getAllGeofenceRegions(Context context);
}
