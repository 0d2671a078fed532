/*
 * Callback for fetching all polygon data, with one success outcome and two failure outcomes.
 */
package com.norveto.pennavmap.interfaces;

public interface AllPoIPolygonDataDelegate {
    void onAllPolygonDataFetch();

    void onAllPolygonDataError();

    void onAllPolygonDataFailed();
}
