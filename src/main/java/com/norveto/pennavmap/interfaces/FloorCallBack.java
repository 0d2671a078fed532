/*
 * Callback that delivers either a ready floor model or a failure message; both methods are marked
 * for the UI thread.
 */
package com.norveto.pennavmap.interfaces;

import androidx.annotation.UiThread;

import com.norveto.pennavmap.models.FloorModel;

public interface FloorCallBack {
    @UiThread
    void onFloorModelReady(FloorModel floorModel);

    @UiThread
    void onFailed(String message);
}
