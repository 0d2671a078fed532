package com.norveto.pennavmap.models;

/**
 * Information about a venue; named by VenueSheetClickListener. Made from the VenueInfo that the
 * server sent or Room kept.
 */
public class VenueInfoModel {
    public int id;
    public String name = "";
    public String description = "";
    public String image = "";

    public VenueInfoModel() {
    }

    public VenueInfoModel(VenueInfo venueInfo) {
        this.id = venueInfo.id;
        this.name = venueInfo.name;
        this.description = venueInfo.description;
        this.image = venueInfo.image;
    }
}
