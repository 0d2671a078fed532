/*
 * Room database of the cached palette, venue info and floor files. getDatabase builds it once per
 * process with double-checked locking on the volatile field, from the application context so that
 * no activity is held.
 */
package com.norveto.pennavmap.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norveto.pennavmap.db.daos.ColorsDao;
import com.norveto.pennavmap.db.daos.ImageFloorDao;
import com.norveto.pennavmap.db.daos.VenuesDao;
import com.norveto.pennavmap.models.ColorsPallete.ColorPalette;
import com.norveto.pennavmap.models.ImageFloor;
import com.norveto.pennavmap.models.VenueInfo;

@Database(entities = {ColorPalette.class, VenueInfo.class, ImageFloor.class}, version = 1, exportSchema = false)
public abstract class RoomDB extends RoomDatabase {
    private static final String DB_NAME = "PenguinINUI_DB";
    private static volatile RoomDB instance;

    public abstract ColorsDao colorsDao();

    public abstract VenuesDao venuesDao();

    public abstract ImageFloorDao floorImage();

    public static RoomDB getDatabase(Context context) {
        if (instance == null) {
            synchronized (RoomDB.class) {
                if (instance == null) {
                    // When the stored version differs and no migration exists, Room drops and
                    // rebuilds every table, so the cached rows are lost instead of raising an
                    // error.
                    instance = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
