/*
 * Holds, in one lazily created process-wide instance, the campus id the module works with. It
 * reads 0 until setCampusId runs.
 */
package com.norveto.pennavmap.db;

/**
 * The campus the host app opened the module for.
 */
public class CampusDatabaseManager {
    private static CampusDatabaseManager instance;
    private int campusId;

    public static synchronized CampusDatabaseManager getInstance() {
        if (instance == null) instance = new CampusDatabaseManager();
        return instance;
    }

    public int getCampusId() {
        return campusId;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }
}
