/*
 * Maps the two favourite kinds to the string codes "poi" and "location", and maps those codes back
 * to constants.
 */
package com.norveto.pennavmap.enums;

public enum FavouriteType {
    //Type#1
    POI("poi"),

    //Type#2
    SHARED_LOCATION("location");

    private final String value;

    FavouriteType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static FavouriteType getType(String value) {
        if (value == null) {
            return null;
        }

        // Matching is exact and case-sensitive, so "POI" or any unknown code returns null, just as
        // a null argument does.
        if (value.equals(POI.getValue())) {
            return FavouriteType.POI;
        } else if (value.equals(SHARED_LOCATION.getValue())) {
            return FavouriteType.SHARED_LOCATION;
        }

        return null;
    }

}
