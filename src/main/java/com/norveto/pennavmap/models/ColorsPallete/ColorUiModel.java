package com.norveto.pennavmap.models.ColorsPallete;

import android.graphics.Color;

/**
 * One palette colour: its index, hex value and name.
 */
public class ColorUiModel {
    private final int id;
    private final String value;
    public final String name;

    public ColorUiModel(int id, String value, String name) {
        this.id = id;
        this.value = value;
        this.name = name;
    }

    /**
     * The hex text, e.g. "#292929".
     */
    public String getValue() {
        return value;
    }

    /**
     * The colour as an int.
     */
    public int getvalue() {
        return Color.parseColor(value);
    }
}
