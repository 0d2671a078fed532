package com.norveto.pennavmap.venue;

import com.norveto.pennavmap.db.RoomDB;

import java.lang.reflect.Field;

/** Closes and drops the RoomDB singleton, which would outlive the test's application. */
public class TestDb {
    public static void reset() throws Exception {
        Field field = RoomDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        RoomDB db = (RoomDB) field.get(null);
        if (db != null) db.close();
        field.set(null, null);
    }
}
