package com.norveto.pennavmap.sharedData;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Holds the host's sharing URL and encodes the data a shared link carries into it (URL-safe
 * Base64, so the link can be opened again).
 */
public class HashingHelper {
    private static HashingHelper instance;
    private String url;

    public static synchronized HashingHelper getInstance() {
        if (instance == null) instance = new HashingHelper();
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUrlExist() {
        return url != null && !url.isEmpty();
    }

    public String hashUrl(String data) {
        String hash = Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return url + (url.contains("?") ? "&" : "?") + "data=" + hash;
    }
}
