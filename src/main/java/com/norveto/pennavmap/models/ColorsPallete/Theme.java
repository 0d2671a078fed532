/*
 * Holds static colour fields that views read directly. Each field is looked up in the ColorUI
 * singleton by its DefaultTheme index, and the built-in model is used when the palette has no such
 * entry. Class loading runs these lookups once against whatever palette ColorUI holds at that
 * moment. Values read before refreshTheme runs stay as they were.
 */
package com.norveto.pennavmap.models.ColorsPallete;

/**
 * The colours the views read. They start as the ColorUI.DefaultTheme values and are re-read from
 * ColorUI by refreshTheme after a palette is applied.
 */
public class Theme {
    public static PolygonColorsApi CAMPUS_COLOR = campusColor();
    public static ColorUiModel mainTextColor = color(ColorUI.DefaultTheme.MAIN_TEXT_COLOR);
    public static ColorUiModel secondarySystemColor = color(ColorUI.DefaultTheme.SECONDARY_SYSTEM_COLOR);
    public static ColorUiModel secondarySheetBackgroundColor = color(ColorUI.DefaultTheme.SECONDARY_SHEET_BACKGROUND_COLOR);
    public static ColorUiModel whiteBackgroundBorderColor = color(ColorUI.DefaultTheme.WHITE_BACKGROUND_BORDER_COLOR);
    public static ColorUiModel poiCtaColor = color(ColorUI.DefaultTheme.POI_CTA_COLOR);

    public static void refreshTheme() {
        CAMPUS_COLOR = campusColor();
        mainTextColor = color(ColorUI.DefaultTheme.MAIN_TEXT_COLOR);
        secondarySystemColor = color(ColorUI.DefaultTheme.SECONDARY_SYSTEM_COLOR);
        secondarySheetBackgroundColor = color(ColorUI.DefaultTheme.SECONDARY_SHEET_BACKGROUND_COLOR);
        whiteBackgroundBorderColor = color(ColorUI.DefaultTheme.WHITE_BACKGROUND_BORDER_COLOR);
        poiCtaColor = color(ColorUI.DefaultTheme.POI_CTA_COLOR);
    }

    private static ColorUiModel color(ColorUI.DefaultTheme defaultTheme) {
        ColorUiModel model = ColorUI.getInstance().getColorById(defaultTheme.getIndex());
        // A null lookup means the palette has no colour at this index, so the DefaultTheme's own
        // model is used.
        return model != null ? model : defaultTheme.getColorUiModel();
    }

    private static PolygonColorsApi campusColor() {
        PolygonColorsApi campus = ColorUI.getInstance().getPolygonColor(PolygonColorsApi.CAMPUS_TYPE);
        // Without a campus entry, a disabled polygon colour is returned instead of null, so
        // CAMPUS_COLOR is never left null by this method.
        return campus != null ? campus : new PolygonColorsApi().setIsEnabled(false);
    }
}
