/*
 * View holder for the my-location action cards: initUIElements picks the labels, cards and
 * containers out of the binding, applyTheme and applyFont style them, and the getters hand the
 * views to MyLocationMainBottomView, which sets their clicks and visibility. applyTheme and
 * applyFont read fields set by initUIElements, so it must have run before them.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.bottomView;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMyLocationMainBottomLayoutBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class MyLocationMainBottomViewHolder extends BaseViewHolder<ComPenguinNavUiMyLocationMainBottomLayoutBinding> {
    /**
     * Labels of the three cards, colored and given the button font below.
     */
    private TextView shareMyLocation, markAsParking, reportAnIssue;
    private ConstraintLayout shareLocationCardView;
    private ConstraintLayout markAsParkingCardView;
    private ConstraintLayout reportAnIssueCardView;
    /**
     * Parent of all the buttons, hidden as a whole by MyLocationMainBottomView when reporting is
     * off and the other buttons are turned off.
     */
    private ConstraintLayout mainBottomButtonsContainer;
    /**
     * Outer card around the parking button, shown and hidden together with markAsParkingCardView.
     */
    private CardView markAsParkingMainCardView;

    public MyLocationMainBottomViewHolder(ComPenguinNavUiMyLocationMainBottomLayoutBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        mainBottomButtonsContainer = getRootLayout().comPenguinNavUiMyLocationMainContainer;
        shareMyLocation = getRootLayout().comPenguinNavUiMyLocationShare;
        markAsParking = getRootLayout().comPenguinNavUiMyLocationParking;
        reportAnIssue = getRootLayout().comPenguinNavUiMyLocationReportIssue;
        shareLocationCardView = getRootLayout().comPenguinNavUiLocationDetailsSharingCl;
        markAsParkingCardView = getRootLayout().comPenguinNavUiMarkLocationAsParkingCl;
        reportAnIssueCardView = getRootLayout().comPenguinNavUiReportAnIssueCl;
        markAsParkingMainCardView = getRootLayout().comPenguinNavUiMarkLocationAsParking;
        // Sets the report item's visibility from the SDK flag as soon as the views are found.
        showReportAnIssue();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // Labels take the call-to-action color and cards the secondary sheet background, both read
        // from Theme at call time.
        shareMyLocation.setTextColor(Theme.poiCtaColor.getvalue());
        markAsParking.setTextColor(Theme.poiCtaColor.getvalue());
        reportAnIssue.setTextColor(Theme.poiCtaColor.getvalue());
        shareLocationCardView.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        markAsParkingCardView.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        reportAnIssueCardView.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // All three labels share the BUTTON3 style.
        FontUI.setFontStyle(FontUI.BUTTON3.get(), shareMyLocation);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), markAsParking);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), reportAnIssue);
    }

    public void showReportAnIssue() {
        // Toggles the report item itself, not reportAnIssueCardView; it can be called again to
        // follow a changed SDK flag.
        getRootLayout().comPenguinNavUiReportAnIssue.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
    }

    // Getters and setters for UI elements
    public TextView getShareMyLocation() {
        return shareMyLocation;
    }

    /**
     * Setters replace only the stored reference: the new view is not themed, and callers that
     * already read the old one keep it.
     */
    public void setShareMyLocation(TextView shareMyLocation) {
        this.shareMyLocation = shareMyLocation;
    }

    public TextView getMarkAsParking() {
        return markAsParking;
    }

    public void setMarkAsParking(TextView markAsParking) {
        this.markAsParking = markAsParking;
    }

    public ConstraintLayout getShareLocationCardView() {
        return shareLocationCardView;
    }

    public void setShareLocationCardView(ConstraintLayout shareLocationCardView) {
        this.shareLocationCardView = shareLocationCardView;
    }

    public ConstraintLayout getMarkAsParkingCardView() {
        return markAsParkingCardView;
    }

    public void setMarkAsParkingCardView(ConstraintLayout markAsParkingCardView) {
        this.markAsParkingCardView = markAsParkingCardView;
    }

    public ConstraintLayout getReportAnIssueCardView() {
        return reportAnIssueCardView;
    }

    public CardView getMarkAsParkingMainCardView() {
        return markAsParkingMainCardView;
    }

    public ConstraintLayout getMainBottomButtonsContainer() {
        return mainBottomButtonsContainer;
    }
}
