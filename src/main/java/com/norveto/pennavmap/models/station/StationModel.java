package com.norveto.pennavmap.models.station;

import com.norveto.pennavmap.models.PoiOpenHoursList;

import java.util.List;

/**
 * One stop of a trip: its name, its role, its place in the trip and its weekly schedule (null when
 * it has none).
 */
public class StationModel {

    public enum StationType {
        SOURCE,
        STOP,
        DESTINATION
    }

    private final String stationName;
    private final StationType stationType;
    private final int index;
    private final List<PoiOpenHoursList> scheduleList;

    public StationModel(String stationName, StationType stationType, int index, List<PoiOpenHoursList> scheduleList) {
        this.stationName = stationName;
        this.stationType = stationType;
        this.index = index;
        this.scheduleList = scheduleList;
    }

    public String getStationName() {
        return stationName;
    }

    public StationType getStationType() {
        return stationType;
    }

    public int getIndex() {
        return index;
    }

    public List<PoiOpenHoursList> getScheduleList() {
        return scheduleList;
    }
}
