package com.norveto.pennavmap.entity.venue.data.repository;

import android.content.Context;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.entity.venue.data.source.local.VenueLocalDataSource;
import com.norveto.pennavmap.entity.venue.data.source.remote.VenueRemoteDataSource;
import com.norveto.pennavmap.entity.venue.domain.repository.VenueRepository;
import com.norveto.pennavmap.entity.venue.domain.source.VenueDataSource;
import com.norveto.pennavmap.models.VenueInfoModel;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

/**
 * Venue info comes from the server first and is kept in Room; when the server gives none, the
 * stored row is used. Venues themselves come from the local source.
 */
public class VenueRepositoryImpl implements VenueRepository {
    private final VenueDataSource remoteDataSource;
    private final VenueDataSource localDataSource;

    public VenueRepositoryImpl(Context context) {
        this.remoteDataSource = new VenueRemoteDataSource(context);
        this.localDataSource = new VenueLocalDataSource(context);
    }

    /**
     * Completes with null when neither the server nor Room has the venue.
     */
    @Override
    public CompletableFuture<VenueInfoModel> getSheetInfo(String venueId, Context context) {
        return remoteDataSource.getSheetInfo(venueId).thenCompose(venueInfo -> {
            if (venueInfo == null) return localDataSource.getSheetInfo(venueId);
            RoomDB.getDatabase(context).venuesDao().insert(venueInfo);
            return CompletableFuture.completedFuture(venueInfo);
        }).thenApply(venueInfo -> venueInfo == null ? null : new VenueInfoModel(venueInfo));
    }

    @Override
    public String getVenueImageById(int venueId) {
        return localDataSource.getVenueImageById(venueId);
    }

    @Override
    public List<Venue> getAllVenues() {
        return localDataSource.getAllVenues();
    }

    @Override
    public Venue getCampusVenue() {
        return localDataSource.getCampusVenue();
    }

    @Override
    public Venue getVenueById(int venueId) {
        return localDataSource.getVenueById(venueId);
    }
}
