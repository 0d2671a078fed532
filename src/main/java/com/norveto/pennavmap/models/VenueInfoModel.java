package com.norveto.pennavmap.models;

/**
 * Information about a venue; named by VenueSheetClickListener.
 */
public class VenueInfoModel {
}
