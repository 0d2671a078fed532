package com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox;

/**
 * The confirmation asked before navigating to a station.
 */
public class ConfirmationBoxNAVStation {

    /** The answers of the confirmation box. */
    public interface StationBoxListeners {
        void onConfirmClicked();

        void onCancelClicked();
    }
}
