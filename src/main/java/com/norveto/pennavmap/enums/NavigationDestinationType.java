/*
 * Destination kinds with string keys equal to their lowercase constant names. These keys match the
 * ones NavigationType uses for the same kinds.
 */
package com.norveto.pennavmap.enums;

public enum NavigationDestinationType {
    none("none"),
    poi("poi"),
    sharedLocation("sharedLocation"),
    parking("parking"),
    venue("venue");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    NavigationDestinationType(String value) {
        this.typeKey = value;
    }
}
