/*
 * Sheets a POI selection can come from, each tagged with a level. The main sheet is level 0, the
 * list sheets are 1, the detail sheets are 2, and the venue and floor selectors are -1.
 */
package com.norveto.pennavmap.enums;

public enum SourceSelectedPoiType {
    //    all levels=0
    MAIN_SHEET(0),

    //    all levels=1
    DIRECTORY_SHEET(1),
    CATEGORY_SHEET(1),
    CATEGORY_DETAIL_SHEET(1),
    SEARCH_SHEET(1),
    ALL_FAVOURITE_SHEET(1),

    //    levels=2, selectors -1
    FAVOURITE_DETAIL_SHEET(2),
    POI_SHEET(2),
    CAMPUS_SHEET(2),
    VENUE_SELECTOR_SHEET(-1),
    FLOOR_SELECTOR_SHEET(-1),
    VENUE_SHEET(2),
    LOCATION_DETAIL_SHEET(2),
    SHARED_LOCATION_DETAIL_SHEET(2),
    PARKING_SHEET(2);


    /**
     * Several constants share each level, so getLevel alone cannot tell the sheets apart; compare
     * the constants themselves for that.
     */
    private final int level;

    SourceSelectedPoiType(final int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }
}
