/*
 * Custom layout holding the my-location sheet's action cards: share the current location, mark it
 * as parking, and report an issue. setData must come first to hand over the map fragment, held
 * weakly; insertTo then inflates the layout, wires the cards through the view holder, adds this
 * view to the container and registers on the event bus, which onDestroy undoes. A share or parking
 * tap runs its action at once unless a location is still loading, which shows a dialog, or a toast
 * is showing, which records the tap's source and shows its dialog; a PiPostEventSource later
 * received from the bus runs the matching action.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.bottomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMyLocationMainBottomLayoutBinding;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.lang.ref.WeakReference;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.PILocationManager;

public class MyLocationMainBottomView extends ConstraintLayout {

    private ComPenguinNavUiMyLocationMainBottomLayoutBinding binding;
    MyLocationMainBottomViewHolder viewHolder;
    /**
     * Weak, so this view does not keep the fragment alive; null after onDestroy.
     */
    private WeakReference<PIMapViewFragment> mapRef;
    ViewGroup rootView;
    View view;
    ViewGroup container;
    // ViewHolder
    private ConstraintLayout shareLocationCardView;
    private ConstraintLayout markAsParkingCardView;
    private ConstraintLayout reportAnIssueCardView;
    public MyLocationMainBottomView(@NonNull Context context) {
        super(context);
    }

    public MyLocationMainBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLocationMainBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PIMapViewFragment piMapViewFragment, ViewGroup rootView) {
        this.mapRef = new WeakReference<>(piMapViewFragment);
        this.rootView = rootView;
    }

    public void insertTo(ViewGroup container) {
        this.container = container;
        // Inflate the layout using ViewBinding
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflater returns this view itself, so view, the bound root
        // and the child added to the container below are all this layout.
        this.view = inflater.inflate(R.layout.com_penguin_nav_ui_my_location_main_bottom_layout, this, true);
        this.view.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = ComPenguinNavUiMyLocationMainBottomLayoutBinding.bind(view);
        initBinding(binding);// ViewHolder

        // Needs the card fields filled by initBinding first, as each listener is set on them.
        setClickListeners();
        this.container.addView(this.view);
        this.container.bringChildToFront(view);
        // Paired with the unregister in onDestroy.
        PIEventBus.getInstance().register(this);
    }

    private void initBinding(ComPenguinNavUiMyLocationMainBottomLayoutBinding binding){
        // The three card fields copy the holder's references; replacing one in the holder later
        // does not change these fields.
        viewHolder = new MyLocationMainBottomViewHolder(binding);
        reportAnIssueCardView = viewHolder.getReportAnIssueCardView();
        shareLocationCardView = viewHolder.getShareLocationCardView();
        markAsParkingCardView = viewHolder.getMarkAsParkingCardView();
    }

    private void setClickListeners() {
        reportAnIssueCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no delegate set the tap does nothing.
                if (PlugAndPlaySDK.piEventsDelegate != null) {
                    PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.MAIN));
                }
            }
        });
        shareLocationCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // A loading location takes priority over a showing toast; only when neither
                // applies does the share run now.
                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(getContext());
                } else if (currentShownToast != null && currentShownToast.toastStatus()) {
                    // The recorded source is one of the two values onUnCoveredMsgTriggered acts
                    // on.
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.SHARE_LOCATION);
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    shareLocationInfo();
                }
            }
        });
        markAsParkingCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(getContext());
                } else if (currentShownToast != null && currentShownToast.toastStatus()) {
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.PARK_LOCATION);
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    markLocationAsParking();
                }
            }
        });
    }

    private void shareLocationInfo() {
        PILocation myLocation = PILocationManager.getLastKnownLocation();
        // Returns without sharing when no share URL exists or the last known location lacks a
        // matched point with both a coordinate and a floor point, since the builder reads all of
        // them.
        if (!HashingHelper.getInstance().isUrlExist() || myLocation == null || myLocation.getMatchingPoints() == null || myLocation.getMatchingPoints().floatCoordinate == null || myLocation.getMatchingPoints().floatPoint == null) {
            return;
        }
        if (HashingHelper.getInstance().isUrlExist()) {
            PIPoint matchingPoints = myLocation.getMatchingPoints();

            ShareLocationModel shareLocation = new ShareLocationModel.Builder()
                    .floorID(myLocation.floor.id)
                    .setEdgeID(myLocation.edge.id)
                    .setX(matchingPoints.floatPoint.x)
                    .setY(matchingPoints.floatPoint.y)
                    .setLatitude(matchingPoints.floatCoordinate.latitude)
                    .setLongitude(matchingPoints.floatCoordinate.longitude)
                    .dataUrl(MConstants.SERVICE_URL)
                    .dataServiceName(MConstants.SERVICE_NAME)
                    .campusID(CampusDatabaseManager.getInstance().getCampusId())
                    .type(OpenSharedType.Location.getType())
                    .build();
            // getHashedUrl turns the model into the link text handed to the shared-link generator
            // below.
            String DynamicLink = shareLocation.getHashedUrl();

            // Validate the context
            if (mapRef != null && mapRef.get() != null && mapRef.get().getContext() != null) {
                String name = mapRef.get().getContext().getString(R.string.com_penguin_nav_ui_current_location);
                SharedLocationManager.getInstance().generateSharedLink(DynamicLink, name, mapRef.get().mContext, new SharedLinkGenerator.SharedLinkStatus() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onFailure() {
                        // A failed link generation closes the sheet and navigates back; success
                        // does nothing further here.
                        SheetTransitionManager.getInstance().closeAndNavigateBack();
                    }
                });
            } else {
                // Fallback or log the error
                Log.e("SharedLink", "Context is null. Cannot generate shared link.");
            }
        }
    }

    /**
     * Requires setData to have been called and the fragment to be alive, as mapRef is read without
     * a check. The parking is saved first because the floor to draw and the point to center on are
     * then read from the saved parking info.
     */
    private void markLocationAsParking() {
        ParkingModel parkingModel = ParkingModel.getInstance();
        parkingModel.saveParking(PILocationManager.getLastKnownLocation(), mapRef.get().piRenderMap, getContext());
        mapRef.get().getParkingInfo();
        mapRef.get().drawFloorManually(parkingModel.getParkingInfo().piLocation.floor, parkingModel.getParkingInfo().piLocation.venue);
        mapRef.get().centerOnParkingLocation();
        mapRef.get().disableNestedScrollView();
    }

    public void onDestroy() {
        // Afterwards showAddParkingButton returns early, since mapRef is null.
        this.mapRef = null;
        this.binding = null;
        PIEventBus.getInstance().unregister(this);
    }

    /**
     * The inner card and its outer CardView are both shown only when showParking is true and the
     * user's location is on campus; with no fragment or location yet, visibility is left
     * unchanged.
     */
    public void showAddParkingButton(boolean showParking) {
        if (this.mapRef == null || this.mapRef.get() == null || this.mapRef.get().currentUserLocation == null || this.mapRef.get().currentUserLocation.piLocation == null) {
            return;
        }
        markAsParkingCardView.setVisibility(showParking && !this.mapRef.get().currentUserLocation.piLocation.offCampus ? VISIBLE : GONE);
        viewHolder.getMarkAsParkingMainCardView().setVisibility(showParking && !this.mapRef.get().currentUserLocation.piLocation.offCampus ? VISIBLE : GONE);
    }

    public void shareAndParkingButtonsVisibility(boolean parkingButtonVisibility) {
        if (shareLocationCardView == null || markAsParkingCardView == null) {
            return;
        }
        // Share needs both the flag and an existing share URL.
        shareLocationCardView.setVisibility(parkingButtonVisibility && HashingHelper.getInstance().isUrlExist() ? VISIBLE : GONE);
        /// if parking exists.. don't show
        ParkingInfo parkingExists = ParkingModel.getInstance().getSharedRef(getContext());
        markAsParkingCardView.setVisibility(parkingButtonVisibility && parkingExists == null ? VISIBLE : GONE);

        // The container is hidden only when reporting is off and the flag is false; with reporting
        // on and the flag false it stays visible while share and parking are hidden.
        if (!PlugAndPlaySDK.isReportingIssuesEnabled() && !parkingButtonVisibility) {
            viewHolder.getMainBottomButtonsContainer().setVisibility(View.GONE);
        } else {
            viewHolder.getMainBottomButtonsContainer().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread; only PARK_LOCATION and SHARE_LOCATION start an action, and any
     * other source is ignored.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> eventDataCallbackSource) {
        PiPostEventSource piPostEventSource = eventDataCallbackSource.getData();
        if (piPostEventSource.equals(PiPostEventSource.PARK_LOCATION)) {
            markLocationAsParking();
        }
        if (piPostEventSource.equals(PiPostEventSource.SHARE_LOCATION)) {
           shareLocationInfo();
        }
    }
}
