package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.LocationMessage;

import java.util.ArrayList;

/**
 * Off-campus location data arrives as a raw list of Double values.
 */
public interface PILocationDelegate {
    /**
     * This is called when the user's location is off campus.
     * @param data location values of the user.
     */
    void onLocationOffCampus(ArrayList<Double> data);

    /**
     * This is called with a message about the user's location.
     * @param data location message.
     */
    void onLocationMessage(LocationMessage data);
}
