package com.norveto.pennavmap.models;

/**
 * What a weekly schedule says about the current time; filled by ScheduleChecker.
 */
public class ScheduleClosesStatus {
    public boolean closedAllDays;
    public boolean openNow;
    public boolean openningToday;

    public boolean isClosedAllDays() {
        return closedAllDays;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    /** True when one of today's ranges opens later than now. */
    public boolean isOpenningToday() {
        return openningToday;
    }
}
