package com.norveto.pennavmap.ui.ToastMsg.toastModels;

/**
 * Whether the last server call reached the server.
 */
public class PiConnectionStateEvent {

    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED
    }
}
