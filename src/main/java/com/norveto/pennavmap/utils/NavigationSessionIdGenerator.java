package com.norveto.pennavmap.utils;

import java.util.UUID;

/**
 * Ids of navigation sessions for analytics.
 */
public class NavigationSessionIdGenerator {

    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }
}
