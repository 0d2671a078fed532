package com.norveto.pennavmap.base;

/**
 * Holds a view binding. The constructor finds the views, then applies the theme colours and the
 * fonts, through the methods that subclasses override.
 */
public class BaseViewHolder<B> {

    private final B rootLayout;

    public BaseViewHolder(B rootLayout) {
        this.rootLayout = rootLayout;
        initUIElements();
        applyTheme();
        applyFont();
    }

    public B getRootLayout() {
        return rootLayout;
    }

    public void initUIElements() {
    }

    public void applyTheme() {
    }

    public void applyFont() {
    }
}
