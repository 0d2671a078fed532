package com.norveto.pennavmap.utils;

import android.net.Uri;

public class ImageUrlValidator {

    /**
     * True for an http or https address with a host, the only images the lists load.
     */
    public static boolean isValidImageUrl(String url) {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }
}
