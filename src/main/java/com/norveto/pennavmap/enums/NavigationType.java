/*
 * Navigation target kinds with string keys. VenueGate uses the key "venue", and the campusGate and
 * userLocation keys have no counterpart in NavigationDestinationType.
 */
package com.norveto.pennavmap.enums;

import java.io.Serializable;

public enum NavigationType implements Serializable {
    //    No destination
    None("none"),

    PoI("poi"),

    SharedLocation("sharedLocation"),

    Parking("parking"),

    VenueGate("venue"),

    CampusGate("campusGate"),

    UserLocation("userLocation");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    NavigationType(String value) {
        this.typeKey = value;
    }
}
