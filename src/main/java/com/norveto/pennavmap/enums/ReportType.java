/*
 * Six report kinds: main, POI, venue, campus, directions and location.
 */
package com.norveto.pennavmap.enums;

public enum ReportType {
    MAIN,
    POI,
    VENUE,
    CAMPUS,
    DIRECTIONS,
    LOCATION
}
