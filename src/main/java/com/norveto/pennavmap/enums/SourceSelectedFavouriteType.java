/*
 * Which sheet a favourite selection came from: the main sheet, the favourite sheet or the
 * shared-location sheet.
 */
package com.norveto.pennavmap.enums;

public enum SourceSelectedFavouriteType {
    //Type#0
    MAIN_SHEET,

    //Type#1
    FAVOURITE_SHEET,

    //Type#2
    SHARED_LOCATION_SHEET,
}
