/*
 * Room DAO caching venue info by id. An insert with an existing primary key replaces the stored
 * row.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norveto.pennavmap.models.VenueInfo;

@Dao
public interface VenuesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VenueInfo venueInfo);

    @Query("SELECT * FROM VenueInfo WHERE id = :id")
    VenueInfo getVenueByID(int id);
}
