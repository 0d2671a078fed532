/*
 * Receives each smoothed location together with the floor that is passed with it.
 */
package com.norveto.pennavmap.interfaces;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.PIPosition.PILocation;

public interface SmoothLocationDelegate {
    void onSmoothLocationChange(Floor smoothingFloor,PILocation smoothLocation);
}
