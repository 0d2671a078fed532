/*
 * Binds the views of the my-location bottom panel from a root that is already inflated. bind hands
 * the root to the constructor, which looks each field up once, and the binding keeps no reference
 * to the root. The sharing, parking and report-an-issue groups each have a ConstraintLayout and a
 * TextView, and the last two also have a CardView.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.R;

/**
 * View binding of R.layout.com_penguin_nav_ui_my_location_main_bottom_layout, written by hand in
 * the form the view binding generator gives: one field a view id, found under the given root.
 */
public final class ComPenguinNavUiMyLocationMainBottomLayoutBinding {
    @NonNull
    public final ConstraintLayout comPenguinNavUiMyLocationMainContainer;
    @NonNull
    public final ConstraintLayout comPenguinNavUiLocationDetailsSharingCl;
    @NonNull
    public final TextView comPenguinNavUiMyLocationShare;
    @NonNull
    public final CardView comPenguinNavUiMarkLocationAsParking;
    @NonNull
    public final ConstraintLayout comPenguinNavUiMarkLocationAsParkingCl;
    @NonNull
    public final TextView comPenguinNavUiMyLocationParking;
    @NonNull
    public final CardView comPenguinNavUiReportAnIssue;
    @NonNull
    public final ConstraintLayout comPenguinNavUiReportAnIssueCl;
    @NonNull
    public final TextView comPenguinNavUiMyLocationReportIssue;

    /**
     * findViewById searches the given view and all its descendants. Any id missing from that tree
     * leaves its field null.
     */
    private ComPenguinNavUiMyLocationMainBottomLayoutBinding(@NonNull View rootView) {
        // If the root itself carries this id, the root is returned.
        comPenguinNavUiMyLocationMainContainer = rootView.findViewById(R.id.com_penguin_nav_ui_my_location_main_container);
        comPenguinNavUiLocationDetailsSharingCl = rootView.findViewById(R.id.com_penguin_nav_ui_location_details_sharing_cl);
        comPenguinNavUiMyLocationShare = rootView.findViewById(R.id.com_penguin_nav_ui_my_location_share);
        comPenguinNavUiMarkLocationAsParking = rootView.findViewById(R.id.com_penguin_nav_ui_mark_location_as_parking);
        comPenguinNavUiMarkLocationAsParkingCl = rootView.findViewById(R.id.com_penguin_nav_ui_mark_location_as_parking_cl);
        comPenguinNavUiMyLocationParking = rootView.findViewById(R.id.com_penguin_nav_ui_my_location_parking);
        comPenguinNavUiReportAnIssue = rootView.findViewById(R.id.com_penguin_nav_ui_report_an_issue);
        comPenguinNavUiReportAnIssueCl = rootView.findViewById(R.id.com_penguin_nav_ui_report_an_issue_cl);
        comPenguinNavUiMyLocationReportIssue = rootView.findViewById(R.id.com_penguin_nav_ui_my_location_report_issue);
    }

    @NonNull
    public static ComPenguinNavUiMyLocationMainBottomLayoutBinding bind(@NonNull View rootView) {
        return new ComPenguinNavUiMyLocationMainBottomLayoutBinding(rootView);
    }
}
