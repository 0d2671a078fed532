/*
 * Single callback that reports whether the data was cleaned.
 */
package com.norveto.pennavmap.interfaces;

public interface DataCleanedDelegate {
    void isDataCleaned(boolean isCleaned);
}
