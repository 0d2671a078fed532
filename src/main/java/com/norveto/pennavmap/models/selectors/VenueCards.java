package com.norveto.pennavmap.models.selectors;

/**
 * A venue card of the venue sheet; named by VenueSheetClickListener.
 */
public class VenueCards {
}
