/*
 * Serves venue data from on-device storage. getSheetInfo reads a venue record through the Room
 * database's venues DAO on a background thread. The venue list, campus venue and single-venue
 * lookups are passed straight to PIDBManager and run synchronously on the caller's thread. The
 * context is held weakly, so this data source does not keep it alive.
 */
package com.norveto.pennavmap.entity.venue.data.source.local;

import android.content.Context;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.db.daos.VenuesDao;
import com.norveto.pennavmap.entity.venue.domain.source.VenueDataSource;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.VenueInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.enums.GroundLayerType;

public class VenueLocalDataSource implements VenueDataSource {
    private final WeakReference<Context> context;
    private static final String TAG = "VenueLocalDataSource";

    public VenueLocalDataSource(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    public CompletableFuture<VenueInfo> getSheetInfo(String venueId) {
        // The id string is parsed with Integer.valueOf inside the async task, so a non-numeric id
        // such as "12a" throws NumberFormatException there; the exceptionally stage logs it and
        // completes with null instead of leaving a failed future.
        return CompletableFuture.supplyAsync(() -> {
            VenuesDao dao = RoomDB.getDatabase(context.get()).venuesDao();
            return dao.getVenueByID(Integer.valueOf(venueId));
        }).exceptionally(throwable -> {
            AppLogger.logError(TAG, "getting venue by id " + venueId, throwable);
            return null;
        });
    }

    @Override
    public List<Venue> getAllVenues() {
        return PIDBManager.getVenues(GroundLayerType.all);
    }

    @Override
    public Venue getCampusVenue() {
        return PIDBManager.getDefaultVenue();
    }

    @Override
    public Venue getVenueById(int venueId) {
        return PIDBManager.getVenueByID(venueId);
    }
}
