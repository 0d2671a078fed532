/*
 * Binding of a loading row. inflate builds the layout, the constructor looks up its progress bar,
 * and getRoot returns the FrameLayout root.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.R;

/**
 * View binding of R.layout.com_penguin_nav_ui_item_loading (view binding is generated code,
 * written by hand here).
 */
public final class ComPenguinNavUiItemLoadingBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ProgressBar comPenguinNavUiDirectoryLoader;

    private ComPenguinNavUiItemLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Null when the layout has no view with this id.
        comPenguinNavUiDirectoryLoader = rootView.findViewById(R.id.com_penguin_nav_ui_directory_loader);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiItemLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still takes layout params from parent but returns the
        // inflated view itself, which the FrameLayout cast needs.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_item_loading, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return new ComPenguinNavUiItemLoadingBinding((FrameLayout) root);
    }
}
