package com.norveto.pennavmap.base;

import android.content.Context;

/**
 * The view/presenter pair of a screen: an activity implements View, its presenter Actions.
 */
public interface PIBaseContract {
    interface View {
    }

    interface Actions<V extends View> {
        void setContext(Context context);

        void onCreate(V view);

        void onDestroy();

        void destroy();
    }
}
