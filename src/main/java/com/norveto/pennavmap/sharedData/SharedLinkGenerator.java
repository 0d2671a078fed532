package com.norveto.pennavmap.sharedData;

/**
 * Tells the caller whether a shared link was handed to the host app.
 */
public class SharedLinkGenerator {
    public interface SharedLinkStatus {
        void onSuccess();

        void onFailure();
    }
}
