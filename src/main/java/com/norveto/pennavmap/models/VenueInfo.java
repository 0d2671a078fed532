package com.norveto.pennavmap.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One venue's info, as the server sends it in "GetVenueInfoResult" and as it is kept in Room.
 */
@Entity
public class VenueInfo {
    @PrimaryKey
    public int id;
    public String name;
    public String description;
    public String image;
}
