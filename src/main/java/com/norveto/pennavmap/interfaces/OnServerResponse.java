/*
 * Server callback without a fixed type; success and failure each deliver an Object on the UI
 * thread.
 */
package com.norveto.pennavmap.interfaces;

import androidx.annotation.UiThread;

public interface OnServerResponse {
    @UiThread
    void onSuccess(Object response);

    @UiThread
    void onFailed(Object response);

}
