/*
 * Presenter for the home screen that owns the map fragment. onCreate adds the fragment into the
 * activity's frame, and the action methods forward to it. destroy tears it down.
 */
package com.norveto.pennavmap.ui.activities.home;

import androidx.fragment.app.FragmentManager;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivity;
import com.norveto.pennavmap.base.PIBasePresenter;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;

public class HomePresenter extends PIBasePresenter<HomeContract.View> implements HomeContract.Actions {

    private PIMapViewFragment mapFragment;
    private FragmentManager fm;

    @Override
    public void onCreate(HomeContract.View view) {
        super.onCreate(view);

        mapFragment = PIMapViewFragment.newInstance();
        mapFragment.homeView = view;
        // mContext must be a PIBaseActivity, set before onCreate runs, or this cast fails.
        fm = ((PIBaseActivity) mContext).getSupportFragmentManager();
        fm.beginTransaction().add(R.id.mFrame, mapFragment, mapFragment.getClass().getName()).commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void stopLocationUpdateResponse() {
        // Expects onCreate to have created mapFragment; unlike updateParkingTimeAgo it has no null
        // check.
        mapFragment.startSDKLocationResponse(false);
    }

    @Override
    public void showDetectingVideo(boolean isShow) {
    }

    @Override
    public void updateParkingTimeAgo(String duration) {
        if (mapFragment != null) {
            mapFragment.updateParkingTimeAgo(duration);
        }
    }

    @Override
    public void destroy() {
        if (mapFragment != null) {
            mapFragment.onDestroy();
            // The fragment is detached only while the activity is still running; if the activity
            // is finishing, the detach is skipped.
            if (!((PIBaseActivity) mContext).isFinishing())
                fm.beginTransaction().detach(mapFragment).commit();
            mapFragment = null;
        }
    }
}
