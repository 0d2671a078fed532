/*
 * Swaps an ImageView's drawable with a short dip in opacity. Alpha falls from 1 to 0.5 while the
 * new image and the theme's secondary color tint are applied, then a second animator brings it
 * back to 1. Each phase lasts the given duration, 200 ms by default, so a default swap takes about
 * 400 ms.
 */
package com.norveto.pennavmap.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class ImageResourceAnimator {
    private ImageView imageView;
    private long duration;

    public ImageResourceAnimator(ImageView imageView) {
        this.imageView = imageView;
        this.duration = 200; // Default duration in milliseconds
    }

    public void setImageResource(int newImageResource) {
        setImageResource(newImageResource, duration);
    }

    public void setImageResource(int newImageResource, long duration) {
        // Only reachable when the constructor was given null, since imageView is never reassigned.
        if (imageView == null)
            throw new IllegalArgumentException("ImageView cannot be null.");

        // Crossfade animation
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.5f);
        fadeOut.setDuration(duration);
        // Runs on every frame of the fade-out, so the new image and tint are in place from its
        // first frame.
        fadeOut.addUpdateListener(animation -> {
            imageView.setImageResource(newImageResource);
            imageView.setColorFilter(Theme.secondarySystemColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        });

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(imageView, "alpha", 0.5f, 1f);
        fadeIn.setDuration(duration);

        fadeOut.start();

        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // The fade-in follows the fade-out, so the two do not fight over alpha.
                fadeIn.start();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });


    }
}
