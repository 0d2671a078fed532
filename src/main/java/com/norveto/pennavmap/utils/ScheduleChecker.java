package com.norveto.pennavmap.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.norveto.pennavmap.models.PoiOpenHoursList;
import com.norveto.pennavmap.models.ScheduleClosesStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a weekly schedule (one PoiOpenHoursList a day from Sunday, hours as "HH:mm-HH:mm" ranges
 * separated by commas, empty when closed all day) against the current time.
 */
public class ScheduleChecker {

    private static final Pattern RANGE = Pattern.compile("(\\d{1,2}):(\\d{2})\\s*-\\s*(\\d{1,2}):(\\d{2})");
    private final ScheduleClosesStatus scheduleClosesStatus = new ScheduleClosesStatus();
    /** Today's ranges as {opening, closing} minutes of the day. */
    private final List<int[]> todayRanges;
    private final int nowMinutes;

    public ScheduleChecker(List<PoiOpenHoursList> scheduleList, Context context) {
        Calendar now = Calendar.getInstance();
        nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int today = now.get(Calendar.DAY_OF_WEEK) - 1;
        todayRanges = parse(today < scheduleList.size() ? scheduleList.get(today).hours : null);
        scheduleClosesStatus.setClosedAllDays(true);
        for (PoiOpenHoursList day : scheduleList) {
            if (!parse(day.hours).isEmpty()) scheduleClosesStatus.setClosedAllDays(false);
        }
        for (int[] range : todayRanges) {
            if (range[0] <= nowMinutes && nowMinutes < range[1]) scheduleClosesStatus.setOpenNow(true);
            // Opening today means a range that opens later than now.
            if (range[0] > nowMinutes) scheduleClosesStatus.setOpenningToday(true);
        }
    }

    private static List<int[]> parse(String hours) {
        List<int[]> ranges = new ArrayList<>();
        if (hours == null) return ranges;
        Matcher matcher = RANGE.matcher(hours);
        while (matcher.find()) {
            ranges.add(new int[]{
                    Integer.parseInt(matcher.group(1)) * 60 + Integer.parseInt(matcher.group(2)),
                    Integer.parseInt(matcher.group(3)) * 60 + Integer.parseInt(matcher.group(4))});
        }
        return ranges;
    }

    public ScheduleClosesStatus getScheduleClosesStatus() {
        return scheduleClosesStatus;
    }

    /** No opening hours today. */
    public boolean isClosedToday() {
        return todayRanges.isEmpty();
    }

    /** Today has hours and none has opened yet. */
    public boolean isBeforeFirstOpeningTime() {
        if (todayRanges.isEmpty()) return false;
        for (int[] range : todayRanges) {
            if (range[0] <= nowMinutes) return false;
        }
        return true;
    }

    /**
     * The latest of today's closing times that has passed, in the device's time format; null when
     * none has passed.
     */
    public String getLastClosedTimeInDay(Context context) {
        int last = -1;
        for (int[] range : todayRanges) {
            if (range[1] <= nowMinutes && range[1] > last) last = range[1];
        }
        if (last < 0) return null;
        Calendar closing = Calendar.getInstance();
        closing.set(Calendar.HOUR_OF_DAY, last / 60);
        closing.set(Calendar.MINUTE, last % 60);
        return DateFormat.getTimeFormat(context).format(closing.getTime());
    }
}
