/*
 * Callback that reports whether the requested floor exists.
 */
package com.norveto.pennavmap.interfaces;

public interface FloorExist {
    void isFloorExist(boolean isFloorExist);
}
