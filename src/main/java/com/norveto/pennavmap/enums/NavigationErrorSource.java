/*
 * Kinds of source a navigation error can have, each with a string key. None's key is lowercase
 * "none", while the others keep their capitalised names.
 */
package com.norveto.pennavmap.enums;

import java.io.Serializable;

public enum NavigationErrorSource implements Serializable {
    None("none"),
    Path("Path"),
    Floor("Floor"),
    Venue("Venue");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    NavigationErrorSource(String value) {
        this.typeKey = value;
    }
}
