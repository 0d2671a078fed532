package com.norveto.pennavmap.base;

import android.content.Context;

/**
 * Keeps the context given through setContext and the view given to onCreate.
 */
public abstract class PIBasePresenter<V extends PIBaseContract.View> implements PIBaseContract.Actions<V> {

    protected Context mContext;
    protected V view;

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(V view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void destroy() {
        onDestroy();
    }
}
