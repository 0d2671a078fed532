/*
 * Builds renderer configuration objects for campus drawing: the campus outline polygon, the
 * unselected and selected campus markers and labelled gate markers, plus an asynchronous icon
 * bitmap download. getMarkerConfiguration, getSelectedMarkerConfiguration, getCampusPolygon and
 * getCampusGateMarkerConfiguration each start from a DrawConfiguration built by a helper. They
 * copy its layer ordering, overlap and zoom values into a MarkerConfiguration or
 * PolygonConfiguration, then fill position, label and ids from the given model. Theme colours and
 * the label colour are read from static Theme state at call time, so a configuration keeps the
 * values that were current when it was built.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.MinZoom;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.draw.DrawConfiguration;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.NameStyling;

import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Configurations.PolygonConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.BitmapReadyListener;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class CampusMarkerFactory {

    /**
     * Campus markers use one fixed layer id per selection state, while the gates id is only a
     * prefix completed by getGateLayerId.
     */
    public static final String UN_SELECTED_LAYER_ID = "un_selected_campus_marker";
    public static final String SELECTED_LAYER_ID = "selected_campus_marker";
    public static final String GATES_LAYER_ID = "campus_gates";

    /**
     * Fill and border colour and opacity come from Theme.CAMPUS_COLOR only when it is non-null and
     * enabled; otherwise colour "000" with opacity 0f is used, so the polygon is still added but
     * fully transparent. No minimum zoom is set, so getCampusPolygon copies DrawConfiguration's
     * default.
     */
    public static DrawConfiguration getCampusPolygonDrawConfiguration() {
        DrawConfiguration drawConfiguration = new DrawConfiguration();
        drawConfiguration.setMaxZoomLevel(MaxZoom.CAMPUS_POLYGON.getMaxZoom());
        drawConfiguration.setIconAllowOverlap(true);
        drawConfiguration.setLayerBelow(LayerType.CampusPolygon.getTypeKey());
        // The same null-and-enabled test guards all four colour values, so changing the condition
        // means changing all four lines together.
        drawConfiguration.setFillColor(Theme.CAMPUS_COLOR != null && Theme.CAMPUS_COLOR.getIsEnabled() ? Theme.CAMPUS_COLOR.getFillUnAlphaColor() : "000");
        drawConfiguration.setFillColorOpacity(Theme.CAMPUS_COLOR != null && Theme.CAMPUS_COLOR.getIsEnabled() ? Theme.CAMPUS_COLOR.getFillColorOpacityLevel() : 0f);
        drawConfiguration.setBorderColor(Theme.CAMPUS_COLOR != null && Theme.CAMPUS_COLOR.getIsEnabled() ? Theme.CAMPUS_COLOR.getBorderUnAlphaColor() : "000");
        drawConfiguration.setBorderColorOpacity(Theme.CAMPUS_COLOR != null && Theme.CAMPUS_COLOR.getIsEnabled() ? Theme.CAMPUS_COLOR.getBorderColorOpacityLevel() : 0f);
        return drawConfiguration;
    }

    /**
     * Starts from the unselected base, which puts the marker below LayerType.Campus with overlap
     * off and a MaxZoom.CAMPUS limit. With forceShow true the max zoom is never set on the marker,
     * so MarkerConfiguration's own default applies instead of the campus limit.
     */
    public static MarkerConfiguration getMarkerConfiguration(VenuePolygonModel campusPolygonModel, boolean forceShow) {
        DrawConfiguration drawConfiguration = getCampusMarkerDrawConfiguration(false);
        EventsTypes eventsTypes = EventsTypes.CAMPUS;
        MarkerConfiguration markerConfiguration = new MarkerConfiguration();
        markerConfiguration.setLayerId(UN_SELECTED_LAYER_ID);
        markerConfiguration.setLayerBelow(drawConfiguration.getLayerBelow());
        markerConfiguration.setPropertyKey(eventsTypes);
        markerConfiguration.setIconAllowOverLap(drawConfiguration.isIconAllowOverlap());
        markerConfiguration.setIgnorePlacement(false);
        markerConfiguration.setSymbolZElevate(false);
        markerConfiguration.setPropertyId(campusPolygonModel.propertyId);
        markerConfiguration.setIconSize(1);
        // The base configuration never sets a bearing, so this copies DrawConfiguration's default,
        // truncated to int.
        markerConfiguration.setBearing((int) drawConfiguration.getBearing());
        if (!forceShow)
            markerConfiguration.setMaxZoomLevel(drawConfiguration.getMaxZoomLevel());
        markerConfiguration.setBottom(drawConfiguration.isBottom());
        markerConfiguration.setLabelColor(Theme.mainTextColor.getValue());
        markerConfiguration.setCoordinatesArray(campusPolygonModel.venue.centerPoint);
        markerConfiguration.setLabelText(campusPolygonModel.labelMarker);
        markerConfiguration.setIconUrl(campusPolygonModel.iconDownloadUrl);
        return markerConfiguration;
    }

    /**
     * Differs from the unselected marker by its layer id, a place below HigherPriorityPlace, text
     * size 22 and animation, and it sets no icon size or bearing. The selected base never sets a
     * max zoom, so the value copied when forceShow is false is DrawConfiguration's default rather
     * than MaxZoom.CAMPUS.
     */
    public static MarkerConfiguration getSelectedMarkerConfiguration(VenuePolygonModel campusPolygonModel, boolean forceShow) {
        DrawConfiguration drawConfiguration = getCampusMarkerDrawConfiguration(true);
        EventsTypes eventsTypes = EventsTypes.CAMPUS;
        MarkerConfiguration markerConfiguration = new MarkerConfiguration();
        if (!forceShow)
            markerConfiguration.setMaxZoomLevel(drawConfiguration.getMaxZoomLevel());
        markerConfiguration.setPropertyKey(eventsTypes);
        markerConfiguration.setLayerId(SELECTED_LAYER_ID);
        markerConfiguration.setIconAllowOverLap(drawConfiguration.isIconAllowOverlap());
        markerConfiguration.setLayerBelow(drawConfiguration.getLayerBelow());
        markerConfiguration.setIgnorePlacement(false);
        markerConfiguration.setSymbolZElevate(false);
        markerConfiguration.setBottom(drawConfiguration.isBottom());
        markerConfiguration.setTextSize(22);
        markerConfiguration.setAnimated(true);
        markerConfiguration.setLabelColor(Theme.mainTextColor.getValue());
        markerConfiguration.setPropertyId(campusPolygonModel.propertyId);
        markerConfiguration.setCoordinatesArray(campusPolygonModel.venue.centerPoint);
        markerConfiguration.setLabelText(campusPolygonModel.labelMarker);
        markerConfiguration.setIconUrl(campusPolygonModel.iconDownloadUrl);
        return markerConfiguration;
    }

    /**
     * Common marker base: click events on, bottom placement, no icon overlap, icon size 1.
     * isSelected only chooses the layer to sit below and whether the MaxZoom.CAMPUS limit is
     * applied.
     */
    private static DrawConfiguration getCampusMarkerDrawConfiguration(boolean isSelected) {
        DrawConfiguration drawConfiguration = new DrawConfiguration();
        LayerType below = isSelected ? LayerType.HigherPriorityPlace : LayerType.Campus;
        drawConfiguration.setIconSize(1f);
        drawConfiguration.setLayerBelow(below.getTypeKey());
        drawConfiguration.setWithClickEvent(true);
        if (!isSelected)
            drawConfiguration.setMaxZoomLevel(MaxZoom.CAMPUS.getMaxZoom());
        drawConfiguration.setBottom(true);
        drawConfiguration.setIconAllowOverlap(false);
        return drawConfiguration;
    }

    /**
     * The layer id is the model's namePolygon, so each campus outline gets its own layer. Styling
     * and zoom come from getCampusPolygonDrawConfiguration, and the shape comes from
     * venue.polygonPoints with a border always drawn.
     */
    public static PolygonConfiguration getCampusPolygon(VenuePolygonModel campusPolygon) {
        DrawConfiguration drawConfiguration = CampusMarkerFactory.getCampusPolygonDrawConfiguration();
        PolygonConfiguration polygonConfiguration = new PolygonConfiguration();
        polygonConfiguration.setLayerId(campusPolygon.namePolygon);
        polygonConfiguration.setPropertyKey(EventsTypes.None);
        polygonConfiguration.setPropertyId(campusPolygon.propertyId);
        polygonConfiguration.setLayerType(LayerType.Campus);
        polygonConfiguration.setLayerBelow(drawConfiguration.getLayerBelow());
        polygonConfiguration.setCoordinatesArray(campusPolygon.venue.polygonPoints);
        polygonConfiguration.setFillColor(drawConfiguration.getFillColor());
        polygonConfiguration.setFillOpacity(drawConfiguration.getFillColorOpacity());
        polygonConfiguration.setBorderColor(drawConfiguration.getBorderColor());
        polygonConfiguration.setBorderOpacity(drawConfiguration.getBorderColorOpacity());
        polygonConfiguration.setWithBorder(true);
        polygonConfiguration.setMinZoomLevel(drawConfiguration.getMinZoomLevel());
        polygonConfiguration.setMaxZoomLevel(drawConfiguration.getMaxZoomLevel());
        return polygonConfiguration;
    }

    /**
     * Reuses the unselected base only for overlap and bottom placement. The layer below is fixed
     * to LayerType.Node, and a minimum zoom from MinZoom.CAMPUS_GATE replaces the base's max zoom.
     * The label is the description passed through NameStyling.trimmingText; no icon URL or
     * property id is set.
     */
    public static MarkerConfiguration getCampusGateMarkerConfiguration(CampusGate campusGate) {
        DrawConfiguration drawConfiguration = CampusMarkerFactory.getCampusMarkerDrawConfiguration(false);
        EventsTypes eventsTypes = EventsTypes.None;
        String label = NameStyling.trimmingText(campusGate.getDescription());

        MarkerConfiguration markerConfiguration = new MarkerConfiguration();
        markerConfiguration.setMinZoomLevel(MinZoom.CAMPUS_GATE.getMinZoom());
        markerConfiguration.setPropertyKey(eventsTypes);
        markerConfiguration.setLayerId(getGateLayerId(campusGate));
        markerConfiguration.setIconAllowOverLap(drawConfiguration.isIconAllowOverlap());
        markerConfiguration.setLayerBelow(LayerType.Node.getTypeKey());
        markerConfiguration.setBottom(drawConfiguration.isBottom());
        markerConfiguration.setLabelText(label);
        markerConfiguration.setTextSize(13);
        markerConfiguration.setHaloText(true);
        markerConfiguration.setLabelColor(Theme.mainTextColor.getValue());
        markerConfiguration.setCoordinatesArray(campusGate.getPosition());

        return markerConfiguration;
    }

    /**
     * Appends the gate id straight onto the prefix with no separator; a gate id of 7 yields
     * "campus_gates7".
     */
    public static String getGateLayerId(CampusGate campusGate) {
        return GATES_LAYER_ID + campusGate.floorGateNode.getGateId();
    }

    /**
     * Glide loads the URL as a square bitmap of width by width pixels, with the float truncated,
     * so 48.9 becomes 48. synchronized covers only building and submitting the request; the
     * callbacks run later. Both callbacks return false so Glide keeps its normal result handling.
     */
    public synchronized static void downloadImage(final Context context, final float width, String url, BitmapReadyListener listener) {
        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // On failure, a fallback icon from ImageUtils.getCampusMarkerInitialIcon is
                // produced off the Glide callback thread and handed to the same listener, so the
                // listener may run on a background thread.
                CompletableFuture.runAsync(() -> ImageUtils.getCampusMarkerInitialIcon(context).thenAccept(listener::onBitmapReady));
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                listener.onBitmapReady(resource);
                return false;
            }
        }).submit((int) width, (int) width);
    }


}
