/*
 * One palette entry as Gson reads it: a palette index and a hex string.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PaletteColorsApi {
    @SerializedName("index")
    private Integer index;
    @SerializedName("hexCode")
    private String hexCode;

    public PaletteColorsApi(int index, String hexCode) {
        this.index = index;
        this.hexCode = hexCode;
    }

    /**
     * Unboxes the Integer field, so an entry whose JSON lacks index throws NullPointerException
     * here.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getHexCode() {
        return hexCode;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }
}
