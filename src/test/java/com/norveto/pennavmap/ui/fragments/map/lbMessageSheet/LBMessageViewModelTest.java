/*
 * Checks LBMessageViewModel's campaign lookups and campaign logging against a local stub server
 * started through TestSupport. setUp resets static location, message and connection state so that
 * each test starts connected. awaitAnswer polls until the view model clears haveRequest, and only
 * then are results read. The tests cover that each campaign for an edge is offered once, that a
 * floor campaign which opens the sheet blocks later ones, and that a failed call empties the
 * campaign list and reports no connection.
 */
package com.norveto.pennavmap.ui.fragments.map.lbMessageSheet;

import static org.junit.Assert.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.norveto.pennavmap.TestSupport;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;

@RunWith(RobolectricTestRunner.class)
public class LBMessageViewModelTest {
    private StubServer server;
    private LBMessageViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Location messages are off by default; the floor test turns them on itself.
        PILocationSharedData.isShowLocationMsg = false;
        PILocationManager.reset();
        // Starting from the connected state lets the last test see the change to no connection
        // that its failed call causes.
        ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        viewModel = new ViewModelProvider(activity).get(LBMessageViewModel.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void awaitAnswer() throws InterruptedException {
        // Waits until the view model reports that no request is in flight.
        TestSupport.waitFor(() -> !viewModel.haveRequest);
    }

    @Test
    public void edgeCampaignsAreOfferedOnceEachAndTheShownOneIsLogged() throws Exception {
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            viewModel.getCampaignByEdge("7");
            awaitAnswer();
            // Each lookup for edge 7 selects a campaign for that edge, and the two rounds together
            // must select both 11 and 12.
            shown.add(viewModel.selectedCampaign.getValue().getId());
            assertEquals(7, viewModel.selectedCampaign.getValue().getEdgeId());
        }
        assertEquals(Set.of(11, 12), shown);
        CampaignModel last = viewModel.selectedCampaign.getValue();
        viewModel.getCampaignByEdge("7");
        awaitAnswer();
        // A third lookup leaves the same instance selected, so no campaign is offered again once
        // both have been shown.
        assertSame(last, viewModel.selectedCampaign.getValue());
        // The sheet stays closed here, with location messages off.
        assertFalse(viewModel.isOpenSheet);

        PILocation location = new PILocation();
        location.floor = new Floor();
        location.floor.id = 2;
        location.venue = new Venue();
        location.venue.ID = 5;
        location.edge = new Edge();
        // The logged y is 4 and the logged longitude is 46.5, the second and fourth values of this
        // point.
        location.position = new PIPoint(3, 4, 24.5, 46.5);
        // The logged floor and venue ids come from the location set here.
        PILocationManager.updateLocation(location);
        AppSharedData.userName = "sara";
        viewModel.logLBMCampaign();
        // Waits until the newest request the stub received is the LogLBMCampaign call, then reads
        // its JSON body.
        TestSupport.waitFor(() -> server.received().get(server.received().size() - 1).endpoint.equals("LogLBMCampaign"));
        JsonObject log = server.received().get(server.received().size() - 1).json();
        // The logged ad id is that of the last selected campaign, and the edge id is that
        // campaign's edge.
        assertEquals(last.getId(), log.get("adId").getAsInt());
        assertEquals(7, log.get("edgeId").getAsInt());
        assertEquals("sara", log.get("userName").getAsString());
        assertEquals(2, log.get("floorId").getAsInt());
        assertEquals(5, log.get("venueId").getAsInt());
        assertEquals(4, log.get("y").getAsInt());
        assertEquals(46.5, log.get("longitude").getAsDouble(), 0);
    }

    @Test
    public void floorCampaignOpensTheSheetWhichBlocksLaterOnes() throws Exception {
        PILocationSharedData.isShowLocationMsg = true;
        viewModel.getCampaignByFloor("3");
        awaitAnswer();
        assertEquals(13, viewModel.selectedCampaign.getValue().getId());
        // With location messages on, the floor-3 campaign opens the sheet.
        assertTrue(viewModel.isOpenSheet);
        viewModel.getCampaignByFloor("2");
        awaitAnswer();
        // While the sheet is open, a lookup for another floor leaves campaign 13 selected.
        assertEquals(13, viewModel.selectedCampaign.getValue().getId());
    }

    @Test
    public void failedCallEmptiesTheListAndReportsDisconnected() throws Exception {
        viewModel.getCampaignByEdge("7");
        awaitAnswer();
        // After one successful lookup, stopping the stub makes the next call fail.
        server.stop();
        viewModel.getCampaignByEdge("7");
        awaitAnswer();
        // The failure empties the campaign list, so no random campaign can be drawn, and the toast
        // status becomes NO_CONNECTION.
        assertNull(viewModel.getRandomlyCampaign());
        assertEquals(ToastStatus.NO_CONNECTION, ToastsMsgStatus.getCurrentStats());
    }
}
