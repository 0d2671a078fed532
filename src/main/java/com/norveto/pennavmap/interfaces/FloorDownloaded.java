/*
 * Callback that is invoked with the floor string once that floor has downloaded.
 */
package com.norveto.pennavmap.interfaces;

public interface FloorDownloaded {
    void isDownloaded(String downloadingFloor);
}
