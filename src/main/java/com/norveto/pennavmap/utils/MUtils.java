package com.norveto.pennavmap.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norveto.pennavmap.models.ColorsPallete.ColorUI;
import com.norveto.pennavmap.models.ColorsPallete.ColorUiModel;

public class MUtils {

    /**
     * Paints the status bar in the sheet background colour of the current palette, with dark
     * icons.
     */
    public static void changeStatusBarColor(Window window) {
        ColorUI.DefaultTheme sheet = ColorUI.DefaultTheme.SHEET_BACKGROUND_COLOR;
        ColorUiModel color = ColorUI.getInstance().getColorById(sheet.getIndex());
        if (color == null) color = sheet.getColorUiModel();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color.getValue()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Manufacturer, model and Android version, e.g. "Google Pixel 7, Android 14".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
