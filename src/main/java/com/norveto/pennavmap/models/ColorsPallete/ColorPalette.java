package com.norveto.pennavmap.models.ColorsPallete;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row holding the raw JSON of the palette response's data object, so colors can be rebuilt
 * offline.
 */
@Entity(tableName = "ColorPalette")
public class ColorPalette {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String ColorPalette;

    public String getColorPalette() {

        return ColorPalette;

    }

    public void setColorPalette(String colorPalette) {

        ColorPalette = colorPalette;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
