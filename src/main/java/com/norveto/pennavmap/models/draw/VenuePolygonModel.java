package com.norveto.pennavmap.models.draw;

import penguin.com.pennav.Model.Data.Venue.Venue;

/**
 * What is drawn for one venue of the campus: its polygon, and its marker with a label and icon.
 */
public class VenuePolygonModel {
    public String propertyId;
    public Venue venue;
    public String labelMarker;
    public String iconDownloadUrl;
    public String namePolygon;
}
