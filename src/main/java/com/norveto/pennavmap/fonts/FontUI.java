/*
 * Sets a TextView's size in scaled pixels and its typeface style from one of three fixed entries.
 */
package com.norveto.pennavmap.fonts;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text styles of the UI: a size in sp and a typeface style.
 */
public enum FontUI {
    BODY1(16, Typeface.NORMAL),
    CAPTION2(12, Typeface.NORMAL),
    BUTTON3(14, Typeface.BOLD);

    private final float sizeSp;
    private final int typefaceStyle;

    FontUI(float sizeSp, int typefaceStyle) {
        this.sizeSp = sizeSp;
        this.typefaceStyle = typefaceStyle;
    }

    public FontUI get() {
        return this;
    }

    public static void setFontStyle(FontUI style, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.sizeSp);
        // Builds on the view's current typeface, so its font family stays and only the style
        // changes.
        textView.setTypeface(Typeface.create(textView.getTypeface(), style.typefaceStyle));
    }
}
