package com.norveto.pennavmap.models;

/**
 * The opening hours of one day; a week is a list of seven, starting with Sunday.
 */
public class PoiOpenHoursList {
    public String hours;

    public PoiOpenHoursList(String hours) {
        this.hours = hours;
    }
}
