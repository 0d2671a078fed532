/*
 * Room DAO of stored floor files, looked up and deleted by id.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norveto.pennavmap.models.ImageFloor;

@Dao
public interface ImageFloorDao {
    /**
     * REPLACE makes an insert with an existing primary key overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImageFloor imageFloor);

    @Query("SELECT * FROM ImageFloor WHERE id = :id")
    ImageFloor getFloorByID(String id);

    @Query("DELETE FROM ImageFloor WHERE id = :id")
    void deleteFloor(int id);

    @Query("DELETE FROM ImageFloor")
    void deleteAll();
}
