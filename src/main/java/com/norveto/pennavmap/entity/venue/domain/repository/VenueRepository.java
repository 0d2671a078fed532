/*
 * Contract the venue domain layer uses for venue data. Sheet details arrive asynchronously as a
 * VenueInfoModel, while the image, venue list, campus venue and single-venue lookups return
 * synchronously.
 */
package com.norveto.pennavmap.entity.venue.domain.repository;

import android.content.Context;

import com.norveto.pennavmap.models.VenueInfoModel;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

public interface VenueRepository {
     CompletableFuture<VenueInfoModel> getSheetInfo(String venueId, Context context);

     String getVenueImageById(int venueId);

     List<Venue> getAllVenues();

     Venue getCampusVenue();

     Venue getVenueById(int venueId);
}
