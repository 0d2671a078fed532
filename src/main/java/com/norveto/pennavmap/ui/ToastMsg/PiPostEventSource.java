package com.norveto.pennavmap.ui.ToastMsg;

/**
 * An action held back while a message is shown; it is posted on PIEventBus once the message is
 * answered.
 */
public enum PiPostEventSource {
    PARK_LOCATION,
    SHARE_LOCATION
}
