package com.norveto.pennavmap.utils;

/**
 * Shapes names before they are shown as labels.
 */
public class NameStyling {

    /**
     * The text without its leading and trailing white space; "" for null.
     */
    public static String trimmingText(String text) {
        return text == null ? "" : text.trim();
    }
}
