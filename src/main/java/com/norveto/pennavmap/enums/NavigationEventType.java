/*
 * Navigation event kinds whose string keys are identical to their constant names.
 */
package com.norveto.pennavmap.enums;

public enum NavigationEventType {
    start("start"),
    end("end"),
    shortestPath("shortestPath"),
    reach("reach");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    NavigationEventType(String value) {
        this.typeKey = value;
    }
}
