/*
 * Declares the two sides of the home screen: the activity View can switch to map view or close the
 * SDK, and the presenter Actions can stop location updates, show detection and pass on parking
 * time-ago text.
 */
package com.norveto.pennavmap.ui.activities.home;

import com.norveto.pennavmap.base.PIBaseContract;

public interface HomeContract {
    interface View extends PIBaseContract.View {
        void onChangeViewFromOutside(boolean isShowMapView);

        void closePlugAndPlay();
    }

    interface Actions extends PIBaseContract.Actions<HomeContract.View> {
        void stopLocationUpdateResponse();

        void showDetectingVideo(boolean showDetecting);

        void updateParkingTimeAgo(String timeAgo);

    }
}
