/*
 * Host app callbacks for issue reports and shared locations; switching campus and pressing back
 * have default bodies, so overriding them is optional.
 */
package com.norveto.pennavmap.interfaces;

import android.content.Context;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.models.PIReportIssue;

public interface PIEventsDelegate {
    void onReportIssue(PIReportIssue piReportIssue);
    void onSharedLocation(String location);
    default void onSwitchCampus(int campusId) {}
    /**
     * By default pressing back dismisses the SDK; the context argument is not used here.
     */
    default void onBackButtonPressed(Context mContext) {
        PlugAndPlaySDK.dismiss();
    }
}
