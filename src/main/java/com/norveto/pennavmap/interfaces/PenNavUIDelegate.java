/*
 * Reports UI outcomes: a success message, initialization errors with a typed cause, and dismissal.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.enums.InitializationErrorType;

public interface PenNavUIDelegate {
    void onPenNavSuccess(String msg);
    void onPenNavInitializationError(String msg, InitializationErrorType type);
    void onPenNavUIDismiss();
}
