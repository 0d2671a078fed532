/*
 * Keeps the app's palette colors and map polygon colors in static maps, fills them from a palette
 * request, and falls back to the palette JSON stored in Room when that request fails.
 * setDefaultTheme must run before any palette is applied, because setNewColorData takes each
 * entry's name, and the value used for an invalid hex, from the default map. A successful fetch
 * parses the response data into ColorsApiData, writes the raw JSON to Room, then applies it and
 * reports true. Every failure path loads the stored JSON instead and reports false. Applying a
 * palette replaces both the theme and polygon maps, then calls Theme.refreshTheme.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the active UI and polygon colors in static maps, so every instance, including the lazily
 * created singleton, shares them. The maps are concurrent, as a palette is applied on a pool
 * thread while the UI thread reads them.
 */
public class ColorUI {
    /**
     * Built-in colors keyed by palette index 1 to 23; it stays empty until setDefaultTheme fills
     * it.
     */
    static Map<Integer, ColorUiModel> defaultList = new ConcurrentHashMap<>();
    /**
     * Colors in use, keyed by palette index. It is cleared at the start of each fetch, then
     * refilled from API or stored data, or copied from the defaults when nothing is stored.
     */
    static Map<Integer, ColorUiModel> themeColorsList = new ConcurrentHashMap<>();
    /**
     * Polygon settings keyed by the type constants of PolygonColorsApi; only the types present in
     * the last applied palette have an entry.
     */
    static Map<String, PolygonColorsApi> polygonColors = new ConcurrentHashMap<>();
    private static ColorUI instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ColorUI getInstance() {
        if (instance == null) instance = new ColorUI();
        return instance;
    }

    /**
     * Swaps in a new map rather than clearing the old one, so a reader holding the previous map
     * still sees a full set. Only indexes 1 to 23 are added; DEFAULT_COLOR, at 9999, is left out,
     * so defaultList.size() is 23.
     */
    public void setDefaultTheme() {
        defaultList = new ConcurrentHashMap<>();
        defaultList.put(DefaultTheme.SHEET_BACKGROUND_COLOR.getIndex(), DefaultTheme.SHEET_BACKGROUND_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.SECONDARY_SHEET_BACKGROUND_COLOR.getIndex(), DefaultTheme.SECONDARY_SHEET_BACKGROUND_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.MAIN_TEXT_COLOR.getIndex(), DefaultTheme.MAIN_TEXT_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.SECONDARY_SYSTEM_COLOR.getIndex(), DefaultTheme.SECONDARY_SYSTEM_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.BORDER_WHITE_BACKGROUND_COLOR.getIndex(), DefaultTheme.BORDER_WHITE_BACKGROUND_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.SEARCH_FIELD_BACKGROUND_COLOR.getIndex(), DefaultTheme.SEARCH_FIELD_BACKGROUND_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.WHITE_BACKGROUND_BORDER_COLOR.getIndex(), DefaultTheme.WHITE_BACKGROUND_BORDER_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.CLICKABLE_BUTTON_COLOR.getIndex(), DefaultTheme.CLICKABLE_BUTTON_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.POI_CTA_COLOR.getIndex(), DefaultTheme.POI_CTA_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.BLUE_DOT_COLOR.getIndex(), DefaultTheme.BLUE_DOT_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.BLUE_DOT_AURA_COLOR.getIndex(), DefaultTheme.BLUE_DOT_AURA_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.ROUTE_INNER_LINE_COLOR.getIndex(), DefaultTheme.ROUTE_INNER_LINE_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.ROUTE_STROKE_COLOR.getIndex(), DefaultTheme.ROUTE_STROKE_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.OPEN_COLOR.getIndex(), DefaultTheme.OPEN_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.CLOSED_AND_EXIT_NAVIGATION_COLOR.getIndex(), DefaultTheme.CLOSED_AND_EXIT_NAVIGATION_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.DERIVATIVE_COLOR.getIndex(), DefaultTheme.DERIVATIVE_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.SECONDARY_COLOR.getIndex(), DefaultTheme.SECONDARY_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.SHEET_INDICATOR_COLOR.getIndex(), DefaultTheme.SHEET_INDICATOR_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.BUTTONS_COLOR.getIndex(), DefaultTheme.BUTTONS_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.SEARCH_TEXT_AND_ICON_COLOR.getIndex(), DefaultTheme.SEARCH_TEXT_AND_ICON_COLOR.getColorUiModel());
        defaultList.put(DefaultTheme.PRIMARY_BUTTON_TEXT.getIndex(), DefaultTheme.PRIMARY_BUTTON_TEXT.getColorUiModel());
        defaultList.put(DefaultTheme.SECONDARY_BUTTON_TEXT.getIndex(), DefaultTheme.SECONDARY_BUTTON_TEXT.getColorUiModel());
        defaultList.put(DefaultTheme.SECONDARY_BUTTON_COLOR.getIndex(), DefaultTheme.SECONDARY_BUTTON_COLOR.getColorUiModel());
    }

    /**
     * A tag with no entry returns null. A null tag makes ConcurrentHashMap.get throw, and the
     * catch then returns a new instance with isEnabled false.
     */
    public PolygonColorsApi getPolygonColor(String colorTag) {
        try {
            return polygonColors.get(colorTag);
        } catch (Exception e) {
            return new PolygonColorsApi().setIsEnabled(false);
        }
    }

    /**
     * The range tests compare the id with map sizes, not keys. An id from 1 up to the theme map's
     * size is read from the theme map, else an id up to the default map's size is read from the
     * defaults, and any other id reads key 0 of the defaults. Example: with themeColorsList empty,
     * id 5 fails the first test (5 <= 0 is false), passes the second (5 <= 23) and returns the
     * default #BFBFBF.
     */
    public ColorUiModel getColorById(int id) {
        if (id > 0 && id <= themeColorsList.size()) return themeColorsList.get(id);
        else if (id > 0 && id <= defaultList.size()) return defaultList.get(id);
        else return defaultList.get(0);
    }

    public void setNewColorData(ColorsApiData colorsApiData) {
        // Cleared first so an index missing from this palette is not kept from the previous one.
        themeColorsList.clear();

        // Setup Theme Palette
        for (PaletteColorsApi paletteColor : colorsApiData.getPaletteColorsApi()) {
            // Each palette index must be a key of defaultList, and setDefaultTheme must already
            // have run, because defaultColor is dereferenced in both branches below.
            ColorUiModel defaultColor = defaultList.get(paletteColor.getIndex());
            // An invalid hex keeps that index's default value instead of dropping the entry. The
            // hex is trimmed before it is validated.
            if (isValidColor(paletteColor.getHexCode().trim())) {
                // The entry keeps the default's name, so only the hex comes from the API; e.g.
                // index 8 with " #112233 " becomes (8, "#112233", "CLICKABLE_BUTTON_COLOR").
                ColorUiModel newColor = new ColorUiModel(
                        paletteColor.getIndex(),
                        paletteColor.getHexCode().trim(),
                        defaultColor.name
                );
                themeColorsList.put(paletteColor.getIndex(), newColor);
            } else {
                ColorUiModel newColor = new ColorUiModel(
                        paletteColor.getIndex(),
                        defaultColor.getValue().trim(),
                        defaultColor.name
                );
                themeColorsList.put(paletteColor.getIndex(), newColor);
            }
        }

        // Setup Polygon
        polygonColors.clear();
        // The map was cleared just above, so a type absent from this palette has no entry
        // afterwards and getPolygonColor returns null for it. Each getter returns the first entry
        // of its type.
        if (colorsApiData.getVenuePolygonColors() != null) polygonColors.put(PolygonColorsApi.VENUE_TYPE, colorsApiData.getVenuePolygonColors());
        if (colorsApiData.getIndoorPoiColors() != null) polygonColors.put(PolygonColorsApi.INDOOR_POI_TYPE, colorsApiData.getIndoorPoiColors());
        if (colorsApiData.getOutdoorPoiColors() != null) polygonColors.put(PolygonColorsApi.OUTDOOR_POI_TYPE, colorsApiData.getOutdoorPoiColors());
        if(colorsApiData.getVenue3DColors() != null) polygonColors.put(PolygonColorsApi.VENUE_3D_TYPE, colorsApiData.getVenue3DColors());
        if(colorsApiData.getOutdoorPoi3DColors() != null) polygonColors.put(PolygonColorsApi.OUTDOOR_POI_3D_TYPE, colorsApiData.getOutdoorPoi3DColors());
        if (colorsApiData.getCampusColors() != null) polygonColors.put(PolygonColorsApi.CAMPUS_TYPE, colorsApiData.getCampusColors());
        if(colorsApiData.getShow3DType() != null) polygonColors.put(PolygonColorsApi.SHOW_3D_TYPE, colorsApiData.getShow3DType());
        if(colorsApiData.getVenue3DType() != null) polygonColors.put(PolygonColorsApi.VENUE_3D_MODEL_TYPE, colorsApiData.getVenue3DType());
        if(colorsApiData.getOutdoorPoi3DModelType() != null) polygonColors.put(PolygonColorsApi.OUTDOOR_POI_3D_MODEL_TYPE, colorsApiData.getOutdoorPoi3DModelType());

        // Runs only after both maps hold the new palette.
        Theme.refreshTheme();
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names, and throws
     * IllegalArgumentException otherwise; e.g. "#5390E9" passes and "#5390E" fails. An empty
     * string returns false before parsing.
     */
    Boolean isValidColor(String color) {
        if (color.isEmpty()) {
            return false;
        }
        try {
            Color.parseColor(color);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void getColorPalette(Context mContext, ColorUiApiResponse colorUiApiResponse) {
        // Cleared before the request, so until a result is applied, getColorById serves ids 1 to
        // 23 from defaultList.
        themeColorsList.clear();
        // The request always sends company id -1.
        PaletteColorModel paletteColorModel = new PaletteColorModel(-1);
        Call<ResponseBody> paletteCall = ApiController.getInstance(mContext).getApiMethods()
                .getPaletteColor(paletteColorModel.companyId);
        // enqueue returns at once; Retrofit delivers exactly one of the two callbacks later, on
        // the Android main thread by default.
        paletteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No response arrived, so the stored palette is loaded instead.
                prepareColorsOnFailed(mContext, colorUiApiResponse);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful HTTP code, a false status or a missing data object falls back to
                // the stored colors, as a failed call does.
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string and parsed by hand, so status and data
                        // can be checked before Gson maps data. A null body or malformed JSON
                        // throws into the catch below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A missing status counts as false.
                        boolean status = jsonObject.optBoolean("status", false);

                        if (!status) {
                            prepareColorsOnFailed(mContext, colorUiApiResponse);
                            return;
                        }

                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData != null) {
                            Type dataType = new TypeToken<ColorsApiData>() {
                            }.getType();
                            // Gson maps the Palette and Polygon arrays into ColorsApiData.
                            ColorsApiData colorsApiData = new Gson().fromJson(jsonData.toString(), dataType);

                            // convert json object to ColorPalette

                            ColorPalette colorPalette = new ColorPalette();
                            // Only the data object is stored, not the whole response, which is the
                            // shape prepareColors later parses back into ColorsApiData.
                            colorPalette.setColorPalette(jsonData.toString());

                            // The write runs on the common pool. The colors are applied and the
                            // listener is notified only after it completes. If the write or the
                            // applying throws, the stored colors are used, as on a failed call.
                            CompletableFuture<Void> insertNewColorsFuture = CompletableFuture.runAsync(
                                    () -> RoomDB.getDatabase(mContext).colorsDao().updateColorDB(colorPalette));

                            // thenRun runs on the pool thread that finished the write, or on this
                            // thread if the write has already completed, so the colors can be
                            // applied and the listener called off the main thread.
                            insertNewColorsFuture.thenRun(() -> {
                                setNewColorData(colorsApiData);
                                colorUiApiResponse.onColorFetched(true);
                            }).exceptionally(e -> {
                                prepareColorsOnFailed(mContext, colorUiApiResponse);
                                return null;
                            });
                        } else prepareColorsOnFailed(mContext, colorUiApiResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        prepareColorsOnFailed(mContext, colorUiApiResponse);
                    }
                } else prepareColorsOnFailed(mContext, colorUiApiResponse);
            }
        });
    }

    /**
     * This method can be called when get fails.
     * It will prepare colors from the database
     */
    public void prepareColorsOnFailed(Context mContext, ColorUiApiResponse colorUiApiResponse) {
        // prepareColors only schedules its work, so the listener is told false before the stored
        // colors are applied.
        prepareColors(mContext);
        colorUiApiResponse.onColorFetched(false);
    }

    /**
     * this method get data from the database and then set the data to the theme
     */
    private void prepareColors(Context mContext) {
        // The read and the apply step both run on the common pool. If the stored text is null or
        // empty, the defaults are copied into a new theme map, and Theme.refreshTheme is not
        // called on that path.
        CompletableFuture.supplyAsync(
                        () -> RoomDB.getDatabase(mContext).colorsDao().getColors())
                .thenAcceptAsync(colorPalette -> {
                    if (colorPalette.getColorPalette() != null && !colorPalette.getColorPalette().isEmpty()) {
                        Type dataType = new TypeToken<ColorsApiData>() {
                        }.getType();
                        ColorsApiData colorsApiData = new Gson().fromJson(colorPalette.getColorPalette(), dataType);
                        setNewColorData(colorsApiData);
                    } else themeColorsList = new ConcurrentHashMap<>(defaultList);
                });
    }

    /**
     * isFetchedFromApi is true only after API colors were stored and applied; every fallback
     * passes false.
     */
    public interface ColorUiApiResponse {
        void onColorFetched(boolean isFetchedFromApi);
    }


    /**
     * Each constant's index equals the index inside its ColorUiModel, and setDefaultTheme keys
     * defaultList by it.
     */
    public enum DefaultTheme {
        SHEET_BACKGROUND_COLOR(1, new ColorUiModel(1, "#FFFFFF", "SHEET_BACKGROUND_COLOR")),
        SECONDARY_SHEET_BACKGROUND_COLOR(2, new ColorUiModel(2, "#F3F3F3", "SECONDARY_SHEET_BACKGROUND_COLOR")),
        MAIN_TEXT_COLOR(3, new ColorUiModel(3, "#292929", "MAIN_TEXT_COLOR")),
        SECONDARY_SYSTEM_COLOR(4, new ColorUiModel(4, "#E6E6E6", "SECONDARY_SYSTEM_COLOR")),
        BORDER_WHITE_BACKGROUND_COLOR(5, new ColorUiModel(5, "#BFBFBF", "BORDER_WHITE_BACKGROUND_COLOR")),
        SEARCH_FIELD_BACKGROUND_COLOR(6, new ColorUiModel(6, "#F3F3F3", "SEARCH_FIELD_BACKGROUND_COLOR")),
        WHITE_BACKGROUND_BORDER_COLOR(7, new ColorUiModel(7, "#BFBFBF", "WHITE_BACKGROUND_BORDER_COLOR")),
        CLICKABLE_BUTTON_COLOR(8, new ColorUiModel(8, "#5390E9", "CLICKABLE_BUTTON_COLOR")),
        POI_CTA_COLOR(9, new ColorUiModel(9, "#1C3968", "POI_CTA_COLOR")),
        BLUE_DOT_COLOR(10, new ColorUiModel(10, "#3478F5", "BLUE_DOT_COLOR")),
        BLUE_DOT_AURA_COLOR(11, new ColorUiModel(11, "#1A3478F5", "BLUE_DOT_AURA_COLOR")),
        ROUTE_INNER_LINE_COLOR(12, new ColorUiModel(12, "#00B0FF", "ROUTE_INNER_LINE_COLOR")),
        ROUTE_STROKE_COLOR(13, new ColorUiModel(13, "#1967D1", "ROUTE_STROKE_COLOR")),
        OPEN_COLOR(14, new ColorUiModel(14, "#63C26C", "OPEN_COLOR")),
        CLOSED_AND_EXIT_NAVIGATION_COLOR(15, new ColorUiModel(15, "#EA4F3D", "CLOSED_AND_EXIT_NAVIGATION_COLOR")),
        DERIVATIVE_COLOR(16, new ColorUiModel(16, "#264E8F", "DERIVATIVE_COLOR")),
        SECONDARY_COLOR(17, new ColorUiModel(17, "#00A79E", "SECONDARY_COLOR")),
        SHEET_INDICATOR_COLOR(18, new ColorUiModel(18, "#CCCCCC", "SHEET_INDICATOR_COLOR")),
        BUTTONS_COLOR(19, new ColorUiModel(19, "#BFBFBF", "BUTTONS_COLOR")),
        SEARCH_TEXT_AND_ICON_COLOR(20, new ColorUiModel(20, "#A5A5A5", "SEARCH_TEXT_AND_ICON_COLOR")),
        PRIMARY_BUTTON_TEXT(21, new ColorUiModel(21, "#FFFFFF", "PRIMARY_BUTTON_TEXT")),
        SECONDARY_BUTTON_TEXT(22, new ColorUiModel(22, "#FFFFFF", "SECONDARY_BUTTON_TEXT")),
        SECONDARY_BUTTON_COLOR(23, new ColorUiModel(23, "#38393E", "SECONDARY_BUTTON_COLOR")),
        /**
         * setDefaultTheme leaves this constant out of defaultList.
         */
        DEFAULT_COLOR(9999, new ColorUiModel(9999, "#000000", "DEFAULT_COLOR"));

        private final int index;
        private final ColorUiModel colorUiModel;

        DefaultTheme(int index, ColorUiModel colorUiModel) {
            this.index = index;
            this.colorUiModel = colorUiModel;
        }

        public int getIndex() {
            return index;
        }

        public ColorUiModel getColorUiModel() {
            return colorUiModel;
        }
    }


}
