package com.norveto.pennavmap.models;

/**
 * The opening hours of one day; a weekly schedule holds one entry a day from Sunday. hours is
 * "HH:mm-HH:mm" ranges separated by commas, empty when closed all day (see ScheduleChecker).
 */
public class PoiOpenHoursList {
    public String hours = "";
}
