package com.norveto.pennavmap.interfaces;

/**
 * Success delivers the venue or POI id as a String.
 */
public interface RefIdDelegate {
    /**
     * This will be called on the success on getting location details by refID
     * @param data venue or poi ID
     */
    void onRefByIDSuccess(String data);


    /**
     * This will be called on error getting location by refID
     * @param msg error message for the request
     */
    void onGetByRefIDError(String msg);
}
