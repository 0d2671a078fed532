package com.norveto.pennavmap.models.postmodels;

/**
 * The body of the venue-info request.
 */
public class PostCampus {
    public String lang;
    public String venueId;

    public PostCampus(String lang, String venueId) {
        this.lang = lang;
        this.venueId = venueId;
    }
}
