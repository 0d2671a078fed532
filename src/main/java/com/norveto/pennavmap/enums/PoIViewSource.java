/*
 * Places a POI view can be opened from, each with a string key equal to its constant name.
 */
package com.norveto.pennavmap.enums;

import java.io.Serializable;

public enum PoIViewSource implements Serializable {
    unknown("unknown"),
    directory("directory"),
    search("search"),
    map("map"),
    deepLink("deepLink"),
    referenceId("referenceId");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    PoIViewSource(String value) {
        this.typeKey = value;
    }
}
