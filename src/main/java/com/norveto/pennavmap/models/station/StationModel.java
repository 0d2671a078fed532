package com.norveto.pennavmap.models.station;

/**
 * A stop of a trip; named by IndoorDrawingOperation.
 */
public class StationModel {
}
