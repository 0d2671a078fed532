/*
 * The caller sets the title, the description and the listeners on the instance before its view is
 * created. onCreateView reads them once to fill the two texts and to wire the confirm and cancel
 * buttons. Setting a value after the view exists changes nothing on screen. The values live only
 * in fields, so each must be set on the same instance that is shown.
 */
package com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;

/**
 * Tells that stops of the trip are closed and asks whether to go on; its buttons answer through
 * the StationBoxListeners.
 */
public class ClosedPoiVenueConfirmationSheet extends PISheetFragment {

    private String title;
    private String description;
    /**
     * Receives both answers; it may stay null, in which case the buttons do nothing.
     */
    private ConfirmationBoxNAVStation.StationBoxListeners stationBoxListeners;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStationBoxListeners(ConfirmationBoxNAVStation.StationBoxListeners stationBoxListeners) {
        this.stationBoxListeners = stationBoxListeners;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_closed_poi_venue_sheet, container, false);
        ((TextView) root.findViewById(R.id.closedPoiVenueTitle)).setText(title);
        ((TextView) root.findViewById(R.id.closedPoiVenueDescription)).setText(description);
        // The listener is read at tap time, not when the view is created, so one set after
        // creation still receives the tap.
        root.findViewById(R.id.closedPoiVenueConfirm).setOnClickListener(v -> {
            if (stationBoxListeners != null) stationBoxListeners.onConfirmClicked();
        });
        root.findViewById(R.id.closedPoiVenueCancel).setOnClickListener(v -> {
            if (stationBoxListeners != null) stationBoxListeners.onCancelClicked();
        });
        return root;
    }
}
