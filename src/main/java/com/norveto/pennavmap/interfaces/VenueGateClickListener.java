/*
 * Reports gate selection and go button clicks, each with the venue, the floor and a closest floor
 * flag.
 */
package com.norveto.pennavmap.interfaces;

public interface VenueGateClickListener {
    void onGateSelected(int venueId, int floorId, boolean isClosestFloor);
    void onGateGoButtonClicked(int venueId, int floorId, boolean isClosestFloor);
}
