/*
 * Builds the map screen in onCreateView: a renderer, the bottom my-location view, the saved
 * parking read from ParkingModel, and a location delegate registered with PILocationManager. Each
 * location update is moved to the UI thread and handed to onUserLocation. That method stores the
 * location, tells ToastManager whether it is loading or off campus, and updates the share, parking
 * and add-parking buttons. onDestroy removes the delegate. The text showing the parking's age
 * arrives from outside through updateParkingTimeAgo.
 */
package com.norveto.pennavmap.ui.fragments.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.activities.home.EmptyLocationManagerClient;
import com.norveto.pennavmap.ui.activities.home.HomeContract;
import com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.bottomView.MyLocationMainBottomView;
import com.norveto.pennavmap.utils.AsyncUtils;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * The map screen: the map, the row of my-location buttons and the saved parking. It follows the
 * user's location while startSDKLocationResponse(true) and tells ToastManager the location state.
 */
public class PIMapViewFragment extends Fragment {

    /**
     * The user's last location as the map screen received it.
     */
    public static class UserLocation {
        public PILocation piLocation;
    }

    public HomeContract.View homeView;
    public Context mContext;
    public PIRenderMap piRenderMap;
    /**
     * Final, so anyone holding this object sees later locations; only its piLocation field
     * changes.
     */
    public final UserLocation currentUserLocation = new UserLocation();
    private MyLocationMainBottomView myLocationMainBottomView;
    private NestedScrollView nestedScrollView;
    private TextView txtParkingTimeAgo;
    private ParkingInfo parkingInfo;

    /**
     * The callback is handed to the UI thread because onUserLocation changes views.
     */
    private final EmptyLocationManagerClient locationClient = new EmptyLocationManagerClient() {
        @Override
        public void onLocationChange(PILocation location) {
            AsyncUtils.runOnUiThread(() -> onUserLocation(location));
        }
    };

    public static PIMapViewFragment newInstance() {
        return new PIMapViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = requireContext();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.com_penguin_nav_ui_fragment_map, container, false);
        piRenderMap = new PIRenderMap();
        nestedScrollView = root.findViewById(R.id.com_penguin_nav_ui_map_nested_scroll);
        txtParkingTimeAgo = root.findViewById(R.id.com_penguin_nav_ui_parking_time_ago);
        myLocationMainBottomView = new MyLocationMainBottomView(mContext);
        myLocationMainBottomView.setData(this, root);
        myLocationMainBottomView.insertTo(root.findViewById(R.id.com_penguin_nav_ui_map_bottom_container));
        // No location received yet on this screen: the location is loading.
        onUserLocation(null);
        // The back action turns nested scrolling on again after disableNestedScrollView has turned
        // it off.
        SheetTransitionManager.getInstance().setBackAction(() -> nestedScrollView.setNestedScrollingEnabled(true));
        // On first creation, the onUserLocation(null) call above ran while parkingInfo was still
        // null. The add-parking button therefore shows until the next location update checks this
        // value.
        parkingInfo = ParkingModel.getInstance().getSharedRef(mContext);
        startSDKLocationResponse(true);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same final delegate object that onCreateView added, so the add and the
        // remove refer to one instance.
        startSDKLocationResponse(false);
        if (myLocationMainBottomView != null) myLocationMainBottomView.onDestroy();
    }

    public void startSDKLocationResponse(boolean start) {
        if (start) PILocationManager.addDelegate(locationClient);
        else PILocationManager.removeDelegate(locationClient);
    }

    private void onUserLocation(PILocation location) {
        currentUserLocation.piLocation = location;
        // Passing mContext lets ToastManager show dialogs on this screen. With a null location,
        // loading is true and off campus is false. With a location whose offCampus flag is set,
        // loading is false and off campus is true.
        ToastManager.getInstance().setLocationState(mContext, location == null, location != null && location.offCampus);
        // The share and parking buttons appear only once a location exists.
        myLocationMainBottomView.shareAndParkingButtonsVisibility(location != null);
        myLocationMainBottomView.showAddParkingButton(parkingInfo == null);
    }

    public ParkingInfo getParkingInfo() {
        // Refreshes from ParkingModel.getParkingInfo instead of the shared-ref read in
        // onCreateView, and updates the add-parking button to match the new value.
        parkingInfo = ParkingModel.getInstance().getParkingInfo();
        myLocationMainBottomView.showAddParkingButton(parkingInfo == null);
        return parkingInfo;
    }

    public void drawFloorManually(Floor floor, Venue venue) {
        piRenderMap.drawFloor(floor, venue);
    }

    public void centerOnParkingLocation() {
        // Does nothing when no parking is known; otherwise it moves the camera to the matching
        // points of the saved location.
        if (parkingInfo != null) piRenderMap.animateCamera(parkingInfo.piLocation.getMatchingPoints());
    }

    public void disableNestedScrollView() {
        // Nested scrolling stays off until the back action set in onCreateView turns it on again.
        nestedScrollView.setNestedScrollingEnabled(false);
    }

    public void updateParkingTimeAgo(String timeAgo) {
        // Returns quietly when called before onCreateView has found the label.
        if (txtParkingTimeAgo == null) return;
        txtParkingTimeAgo.setText(timeAgo);
        // A null text hides the label; any other string, even an empty one, shows it.
        txtParkingTimeAgo.setVisibility(timeAgo == null ? View.GONE : View.VISIBLE);
    }
}
