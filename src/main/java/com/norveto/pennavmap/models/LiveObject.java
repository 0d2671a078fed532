package com.norveto.pennavmap.models;

/**
 * An object that moves on the map (a vehicle, a queue marker, ...) as the server reports it. It
 * is shown until expiresAt, in milliseconds since the epoch.
 */
public class LiveObject {
    private int id;
    private long expiresAt;

    public int getId() {
        return id;
    }

    public boolean isExpired() {
        return expiresAt <= System.currentTimeMillis();
    }
}
