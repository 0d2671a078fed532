/*
 * A button that picks its text size and font from XML attributes by device language: Arabic gets
 * the ar_size and ar_font values, every other language the en_ ones. The attributes come from the
 * LocalizedTextView styleable, which both views read. The choice is made once, in init, which
 * every constructor calls.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.norveto.pennavmap.R;

public class LocalizedButton extends AppCompatButton {
    /**
     * Pixel values; init replaces these defaults with the attribute or a 12 px fallback.
     */
    private float arabicTextSize = 12.0f;
    private float englishTextSize = 12.0f;
    private Typeface arabicTypeface;
    private Typeface englishTypeface;

    public LocalizedButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LocalizedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LocalizedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LocalizedTextView, defStyleAttr, 0);
        arabicTextSize = typedArray.getDimension(R.styleable.LocalizedTextView_ar_size, 12.0f);
        englishTextSize = typedArray.getDimension(R.styleable.LocalizedTextView_en_size, 12.0f);
        int arabicFontResId = typedArray.getResourceId(R.styleable.LocalizedTextView_ar_font, 0);
        int englishFontResId = typedArray.getResourceId(R.styleable.LocalizedTextView_en_font, 0);
        typedArray.recycle();

        arabicTypeface = loadTypefaceFromResource(context, arabicFontResId);
        englishTypeface = loadTypefaceFromResource(context, englishFontResId);

        updateTextSizeAndTypefaceForLocale();
    }

    /**
     * A resource id of 0 means the attribute was absent, so the platform default typeface is kept.
     * A font resource that cannot be found is logged and also falls back to the default.
     */
    private Typeface loadTypefaceFromResource(Context context, int fontResId) {
        Typeface typeface = Typeface.DEFAULT;
        try {
            if (fontResId != 0) {
                typeface = ResourcesCompat.getFont(context, fontResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return typeface;
    }

    private void updateTextSizeAndTypefaceForLocale() {
        Configuration config = getResources().getConfiguration();
        String currentLanguage = config.locale.getLanguage();

        // Only the language part of the locale is compared, so every Arabic region uses the Arabic
        // values.
        if (currentLanguage.equals("ar")) {
            setTextSizePX(arabicTextSize);
            setTypeface(arabicTypeface);
        } else {
            setTextSizePX(englishTextSize);
            setTypeface(englishTypeface);
        }
    }

    /**
     * setTextSize(float) takes scaled pixels, so the pixel value is divided by density first: 36
     * px at density 3 becomes 12 sp, which is 36 px again at a font scale of 1.
     */
    private void setTextSizePX(float size) {
        float density = getResources().getDisplayMetrics().density;
        float textSize = size / density;
        setTextSize(textSize);
    }
}
