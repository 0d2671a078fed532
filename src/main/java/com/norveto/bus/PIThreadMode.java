package com.norveto.bus;

/**
 * Where a subscriber method runs: POSTING on the posting thread, MAIN on the main looper.
 */
public enum PIThreadMode {
    POSTING,
    MAIN
}
