/*
 * Holds a venue as the UI presents it: its info model, distance text, weekly opening hours,
 * today's hours and closing status, mostly in public mutable fields. The full constructor derives
 * today's hours from the weekly list using getTodayNumber.
 */
package com.norveto.pennavmap.entity.venue.domain.model;

import com.norveto.pennavmap.models.PoiOpenHoursList;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.models.VenueInfoModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DomainVenue {
    public String name;
    public String campusName;
    public VenueInfoModel infoModel = new VenueInfoModel();
    public String distance = "";
    public List<PoiOpenHoursList> openHoursLists = new ArrayList<>();
    public String todayAvailableHours = "";
    public ScheduleClosesStatus scheduleClosesStatus = new ScheduleClosesStatus();
    private List<String> images;
    private int floorsCount;

    public DomainVenue(VenueInfoModel venueInfoModel) {
        this.infoModel = venueInfoModel;
    }

    public DomainVenue(String name) {
        this.name = name;
    }

    public DomainVenue(VenueInfoModel venueInfoModel, List<PoiOpenHoursList> openHoursList, ScheduleClosesStatus scheduleClosesStatus, List<String> images) {
        this.infoModel = venueInfoModel;
        this.openHoursLists = openHoursList;
        this.scheduleClosesStatus = scheduleClosesStatus;
        this.images = images;
        // openHoursList is indexed by weekday with Sunday at 0 and must reach today's index, or
        // get throws IndexOutOfBoundsException; on a Tuesday getTodayNumber returns 2, so the
        // third entry's hours become todayAvailableHours.
        this.todayAvailableHours = openHoursLists.get(getTodayNumber()).hours;
    }

    public Integer getTodayNumber() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one gives 0 to
        // 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
