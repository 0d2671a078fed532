/*
 * Callback that receives the name of a shared location from a deep link.
 */
package com.norveto.pennavmap.interfaces;

public interface DeepLinkDelegate {
    void onReceiveSharedLocation(String locationName);
}
