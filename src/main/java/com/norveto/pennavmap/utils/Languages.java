/*
 * Maps each language constant to its display label. getLanguageEnum looks up by label, such as
 * "English", not by code, and returns null for an unknown label. The static block fills the map
 * after both constants exist.
 */
package com.norveto.pennavmap.utils;

import java.util.HashMap;
import java.util.Map;

public enum Languages {
    en("English"),
    ar("عربي");
    private final String value;
    private static final Map<String, Languages> languagesMap = new HashMap<>();
    static {
        for (Languages e : Languages.values()) {
            languagesMap.put(e.value, e);
        }
    }
    Languages(String value) {
        this.value = value;
    }
    public String getValue() {
        return this.value;
    }
    public static Languages getLanguageEnum(String label) {
        return languagesMap.get(label);
    }
}
