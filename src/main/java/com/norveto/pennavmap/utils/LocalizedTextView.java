/*
 * A text view that chooses its text size and font once, at construction, by device language.
 * Arabic ("ar") gets the ar_size and ar_font attributes, and any other language gets the en_ ones.
 * LocalizedButton reads the same styleable.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.norveto.pennavmap.R;

public class LocalizedTextView extends AppCompatTextView {
    /**
     * Zero is only a placeholder; init always overwrites both sizes.
     */
    private float arabicTextSize = 0.0f;
    private float englishTextSize = 0.0f;
    private Typeface arabicTypeface;
    private Typeface englishTypeface;

    public LocalizedTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LocalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LocalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LocalizedTextView, defStyleAttr, 0);
        // With no ar_size or en_size attribute, 12 is used, as in LocalizedButton. getDimension
        // returns pixels, and the 12 default is also treated as pixels.
        arabicTextSize = typedArray.getDimension(R.styleable.LocalizedTextView_ar_size, 12.0f);
        englishTextSize = typedArray.getDimension(R.styleable.LocalizedTextView_en_size, 12.0f);
        int arabicFontResId = typedArray.getResourceId(R.styleable.LocalizedTextView_ar_font, 0);
        int englishFontResId = typedArray.getResourceId(R.styleable.LocalizedTextView_en_font, 0);
        typedArray.recycle();

        // Both fonts are loaded up front, though only the one matching the current language is
        // applied.
        arabicTypeface = loadTypefaceFromResource(context, arabicFontResId);
        englishTypeface = loadTypefaceFromResource(context, englishFontResId);

        updateTextSizeAndTypefaceForLocale();
    }

    /**
     * An id of 0 means the attribute was absent and keeps Typeface.DEFAULT. A font resource that
     * cannot be found is logged, and the default is kept.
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
        // Only the language subtag is compared, so every Arabic region gets the Arabic size and
        // font.
        String currentLanguage = config.locale.getLanguage();

        if (currentLanguage.equals("ar")) {
            setTextSizePX(arabicTextSize);
            setTypeface(arabicTypeface);
        } else {
            setTextSizePX(englishTextSize);
            setTypeface(englishTypeface);
        }
    }

    /**
     * Converts pixels to the scaled pixels that setTextSize(float) expects: 24 px at density 2
     * gives 12 sp, which is 24 px again at a font scale of 1.
     */
    private void setTextSizePX(float size) {
        float density = getResources().getDisplayMetrics().density;
        float textSize = size / density;
        setTextSize(textSize);
    }
}
