/*
 * Error messages for failing to get a token and failing to parse one, read through getErrorString.
 */
package com.norveto.pennavmap.enums;

public enum PenNavUiErrors {
    ERROR_GET_TOKEN("Error in getting token"),
    ERROR_PARSE_TOKEN("Error in parsing token");
    private final String errorString;

    PenNavUiErrors(final String str) {
        this.errorString = str;
    }

    public String getErrorString() {
        return errorString;
    }
}
