package com.norveto.pennavmap.models;

/**
 * Whether a schedule is closed on every day, open now, and opening at some time today.
 */
public class ScheduleClosesStatus {
    private boolean closedAllDays;
    private boolean openNow;
    private boolean openningToday;

    public boolean isClosedAllDays() {
        return closedAllDays;
    }

    public void setClosedAllDays(boolean closedAllDays) {
        this.closedAllDays = closedAllDays;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }

    public boolean isOpenningToday() {
        return openningToday;
    }

    public void setOpenningToday(boolean openningToday) {
        this.openningToday = openningToday;
    }
}
