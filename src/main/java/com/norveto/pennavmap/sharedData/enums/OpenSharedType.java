/*
 * Pairs each shared-link kind with a string key that getType() returns; Location is the only kind.
 */
package com.norveto.pennavmap.sharedData.enums;

/**
 * What a shared link opens.
 */
public enum OpenSharedType {
    Location("location");

    private final String type;

    OpenSharedType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
