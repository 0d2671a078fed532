/*
 * Contract implemented by both the local and remote venue sources. Only getSheetInfo has to be
 * implemented.
 */
package com.norveto.pennavmap.entity.venue.domain.source;

import com.norveto.pennavmap.models.VenueInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

public interface VenueDataSource {
     CompletableFuture<VenueInfo> getSheetInfo(String venueId);
     /**
      * The defaults return an empty string, an empty immutable list or null, so a source that does
      * not override a lookup reports nothing found instead of failing.
      */
     default String getVenueImageById(int venueId) {
          return "";
     }

     default List<Venue> getAllVenues() {
          return List.of();
     }

     default Venue getCampusVenue() {
          return null;
     }

     default Venue getVenueById(int venueId) {
          return null;
     }
}
