package com.norveto.pennavmap.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import org.json.JSONObject;

import java.util.Locale;

public class UtilsLanguage {

    /**
     * Switches the default locale and the context's resources to the given language code.
     */
    public static void setLocale(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * A name from the server is either plain text or a JSON object keyed by language code, e.g.
     * {"en":"Gate 1","ar":"..."}. Returns the entry of MConstants.LANG_ID, else the English one,
     * else the text as given.
     */
    public static String getNameAsLanguageSelected(String name) {
        if (name == null || !name.trim().startsWith("{")) return name;
        try {
            JSONObject names = new JSONObject(name);
            String value = names.optString(MConstants.LANG_ID, "");
            if (value.isEmpty()) value = names.optString(Languages.en.name(), "");
            return value.isEmpty() ? name : value;
        } catch (Exception e) {
            return name;
        }
    }
}
