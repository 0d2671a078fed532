/*
 * Tests CampusMarkerFactory, which turns a VenuePolygonModel or a CampusGate into marker and
 * polygon configurations for the map and downloads marker icons. The marker test checks that model
 * values carry over and how the boolean flag changes the zoom limit. The polygon test shows that
 * the colours of Theme.CAMPUS_COLOR are used only while it is enabled. The download test shows
 * that a missing image gives a placeholder, not a null. Theme.CAMPUS_COLOR is static, so tearDown
 * restores it with Theme.refreshTheme after each test.
 */
package com.norveto.pennavmap.venue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.norveto.pennavmap.TestSupport;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.MinZoom;
import com.norveto.pennavmap.managers.CampusMarkerFactory;
import com.norveto.pennavmap.models.ColorsPallete.PolygonColorsApi;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Configurations.PolygonConfiguration;

@RunWith(RobolectricTestRunner.class)
public class CampusMarkerFactoryTest {

    @After
    public void tearDown() {
        // The polygon test replaces the static Theme.CAMPUS_COLOR; refreshing here keeps that from
        // reaching other tests.
        Theme.refreshTheme();
    }

    /**
     * A new model for each call, so no factory call sees fields changed by another.
     */
    private static VenuePolygonModel model() {
        VenuePolygonModel model = new VenuePolygonModel();
        model.propertyId = "v5";
        model.labelMarker = "Main Hall";
        model.iconDownloadUrl = "icon.png";
        model.namePolygon = "hall";
        model.venue = new Venue();
        // Pairs are {longitude, latitude}, the order Venue documents.
        model.venue.centerPoint = new double[]{46.6, 24.7};
        model.venue.polygonPoints = new double[][]{{46.6, 24.7}, {46.61, 24.7}, {46.6, 24.71}};
        return model;
    }

    @Test
    public void markersCarryModelValuesAndZoomRules() {
        MarkerConfiguration marker = CampusMarkerFactory.getMarkerConfiguration(model(), false);
        assertEquals("v5", marker.getPropertyId());
        assertEquals("Main Hall", marker.getLabelText());
        assertEquals("icon.png", marker.getIconUrl());
        assertArrayEquals(new double[]{46.6, 24.7}, marker.getCoordinatesArray(), 0);
        // The flag picks the zoom limit: false gives the campus maximum, true gives 24.
        assertEquals(MaxZoom.CAMPUS.getMaxZoom(), marker.getMaxZoomLevel(), 0);
        assertEquals(24, CampusMarkerFactory.getMarkerConfiguration(model(), true).getMaxZoomLevel(), 0);

        MarkerConfiguration selected = CampusMarkerFactory.getSelectedMarkerConfiguration(model(), false);
        assertEquals(CampusMarkerFactory.SELECTED_LAYER_ID, selected.getLayerId());
        // The selected marker has its own layer, placed below the layer named
        // "higher_priority_place".
        assertEquals("higher_priority_place", selected.getLayerBelow());
        assertEquals("Main Hall", selected.getLabelText());

        MarkerConfiguration gate = CampusMarkerFactory.getCampusGateMarkerConfiguration(
                new CampusGate(new VenueGateNode(12), "  North gate ", new double[]{1, 2}));
        // The gate layer id is "campus_gates" followed by the gate id, here 12; the label is
        // trimmed of the spaces around it.
        assertEquals("campus_gates12", gate.getLayerId());
        assertEquals("North gate", gate.getLabelText());
        assertEquals(MinZoom.CAMPUS_GATE.getMinZoom(), gate.getMinZoomLevel(), 0);
    }

    @Test
    public void polygonTakesCampusColourOnlyWhenEnabled() {
        PolygonColorsApi campus = new PolygonColorsApi().setIsEnabled(true);
        // An eight-digit colour is split into the colour "#3366CC" and its alpha byte 0x80, which
        // becomes an opacity of 128 / 255, about 0.502.
        campus.setFillColor("#3366CC80");
        // A six-digit colour has no alpha, so it is passed through unchanged.
        campus.setBorderColor("#112244");
        Theme.CAMPUS_COLOR = campus;
        PolygonConfiguration polygon = CampusMarkerFactory.getCampusPolygon(model());
        assertEquals("hall", polygon.getLayerId());
        assertEquals("#3366CC", polygon.getFillColor());
        assertEquals(128 / 255f, polygon.getFillOpacity(), 0.001);
        assertEquals("#112244", polygon.getBorderColor());
        assertEquals(MaxZoom.CAMPUS_POLYGON.getMaxZoom(), polygon.getMaxZoomLevel(), 0);

        // Disabled, the polygon gets the colour "000" and a border opacity of 0.
        campus.setIsEnabled(false);
        polygon = CampusMarkerFactory.getCampusPolygon(model());
        assertEquals("000", polygon.getFillColor());
        assertEquals("000", polygon.getBorderColor());
        assertEquals(0f, polygon.getBorderOpacity(), 0);
    }

    private static Bitmap downloadImage(String url) throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        AtomicReference<Bitmap> bitmap = new AtomicReference<>();
        // The result comes through the callback, so the helper waits until the reference is set.
        CampusMarkerFactory.downloadImage(context, 40, url, bitmap::set);
        TestSupport.waitFor(() -> bitmap.get() != null);
        return bitmap.get();
    }

    @Test
    public void downloadImageGivesImageOrPlaceholderIcon() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Bitmap image = downloadImage(server.url() + "/files/venue_1.png");
            assertEquals(40, image.getWidth());
            Bitmap placeholder = downloadImage(server.url() + "/files/missing.png");
            // The missing file gives a placeholder 32 wide, so the requested size of 40 is not
            // applied to it.
            assertEquals(32, placeholder.getWidth());
        } finally {
            // In finally, so a failed assertion still frees the server.
            server.stop();
        }
    }
}
