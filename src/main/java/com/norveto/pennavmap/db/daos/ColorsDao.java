/*
 * Keeps at most one colour palette row. updateColorDB deletes every row and then inserts the new
 * one, and getColors reads the first row.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norveto.pennavmap.models.ColorsPallete.ColorPalette;

/**
 * One stored palette at most: updateColorDB replaces it, getColors returns it or an empty one.
 */
@Dao
public abstract class ColorsDao {

    @Query("DELETE FROM ColorPalette")
    abstract void deleteColors();

    @Insert
    abstract void insertColors(ColorPalette colorPalette);

    @Query("SELECT * FROM ColorPalette LIMIT 1")
    abstract ColorPalette findColors();

    /**
     * In one transaction, a failed insert rolls back the delete, so the old palette stays.
     */
    @Transaction
    public void updateColorDB(ColorPalette colorPalette) {
        deleteColors();
        insertColors(colorPalette);
    }

    public ColorPalette getColors() {
        ColorPalette colorPalette = findColors();
        // An empty table gives a new ColorPalette, so callers never get null.
        return colorPalette != null ? colorPalette : new ColorPalette();
    }
}
