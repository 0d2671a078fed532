package com.norveto.pennavmap.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the module's view models: an AndroidViewModel that hands its calls the application
 * context.
 */
public class BaseViewModel<T> extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public Context getContext() {
        return getApplication();
    }
}
