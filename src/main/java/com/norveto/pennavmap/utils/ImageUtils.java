package com.norveto.pennavmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.norveto.pennavmap.R;

import java.util.concurrent.CompletableFuture;

public class ImageUtils {

    /**
     * The icon a campus marker shows until (or instead of) its downloaded image, drawn from the
     * placeholder drawable on the common pool.
     */
    public static CompletableFuture<Bitmap> getCampusMarkerInitialIcon(Context context) {
        return CompletableFuture.supplyAsync(() -> {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.com_penguin_nav_ui_campus_marker_initial);
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        });
    }
}
