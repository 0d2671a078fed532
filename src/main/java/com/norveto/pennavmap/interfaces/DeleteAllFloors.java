/*
 * Callback that reports whether deleting all floors succeeded.
 */
package com.norveto.pennavmap.interfaces;

public interface DeleteAllFloors {
    void isAllFloorsDeleted(boolean isDeleted);
}
