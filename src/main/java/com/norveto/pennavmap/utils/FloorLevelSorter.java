/*
 * Orders floors by ascending Level, so a list sorted with it runs from the lowest level upward.
 */
package com.norveto.pennavmap.utils;

import java.util.Comparator;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class FloorLevelSorter implements Comparator<Floor> {
    @Override
    public int compare(Floor floor1, Floor floor2) {
        // Compare based on level
        return floor1.Level - floor2.Level;
    }
}
