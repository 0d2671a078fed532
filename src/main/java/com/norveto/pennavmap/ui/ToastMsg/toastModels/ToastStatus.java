package com.norveto.pennavmap.ui.ToastMsg.toastModels;

import com.norveto.pennavmap.R;

/**
 * The message currently shown to the user, with its text.
 */
public enum ToastStatus {
    NONE(0),
    NO_CONNECTION(R.string.com_penguin_nav_ui_no_connection_msg),
    WIFI_DISCONNECTED(R.string.com_penguin_nav_ui_wifi_off_msg);

    private final int messageResId;

    ToastStatus(int messageResId) {
        this.messageResId = messageResId;
    }

    public int getMessageResId() {
        return messageResId;
    }

    /**
     * True while a message is shown.
     */
    public boolean toastStatus() {
        return this != NONE;
    }

    /**
     * True while the shown message makes the position unreliable (Wi-Fi is off), so distances
     * are not shown.
     */
    public boolean checkToastStatus() {
        return this == WIFI_DISCONNECTED;
    }
}
