package com.norveto.pennavmap.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * {@link CampusPreferences} is a class that provides methods to read and write values to a
 * shared preferences.
 */
@Keep
public class CampusPreferences {

    /**
     * This is not final. updatePreferencesName changes it, and it is read each time a preferences
     * object is fetched.
     */
    public static String PREF_NAME = "PenguinINUI_";
    public static final int MODE = Context.MODE_PRIVATE;

    public static final String sharedRef = "ParkingLocation";
    public static final String voiceEnabled = "isVoiceEnabled";
    public static final String lastVenueCardListUpdateDate = "lastVenueListUpdateDate";
    public static final String lastVenuesListUpdateDate = "lastVenueListUpdateDate";
    public static final String lastPoiPolygonsUpDatedDate = "lastPoiPolygonsUpDatedDate";
    public static final String lastCategoryListUpdateDate = "lastCategoryListUpdateDate";
    public static final String avoidance = "avoidance";


    // create a new thread for the shared preferences functions
    private static HandlerThread handlerThread = new HandlerThread("PreferencesHandlerThread");

    static {
        handlerThread.start();
    }

    /**
     * Every read and write runs on this single background looper. That keeps the calls in the
     * order they were made, so a read posted after a write sees that write.
     */
    private static Handler handler = new Handler(handlerThread.getLooper());

    /**
     * write to the shared preferences Boolean values.
     *
     * @param context
     * @param key
     * @param value
     */
    public static void writeBoolean(final Context context, final String key, final boolean value) {
        // The write is queued and this method returns at once. The value is only applied once the
        // handler runs it.
        handler.post(() -> {
      SharedPreferences.Editor editor = getEditor(context);
      editor.putBoolean(key, value);
      editor.apply();
    });
  }

    /**
     * read from the shared preferences Boolean values.
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static boolean readBoolean(final Context context, final String key, final boolean defValue) {
    Callable<Boolean> callable = () ->{
      SharedPreferences preferences = getPreferences(context);
      return preferences.getBoolean(key, defValue);
    };
    Future<Boolean> future = new FutureTask<Boolean>(callable);
    // The calling thread blocks until the queued read has run on the preferences thread. If the
    // wait is interrupted or the read throws, defValue is returned.
    handler.post((Runnable) future);
    try {
      return future.get();
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
      return defValue;
    }
  }

    /**
     * write to the shared preferences String values.
     *
     * @param context
     * @param key
     * @param value
     */
    public static void writeString(final Context context, final String key, final String value) {
        handler.post(() -> {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString(key, value);
            editor.apply();
        });
    }

    /**
     * write to the shared preferences Int values.
     *
     * @param context
     * @param key
     * @param value
     */
    public static void writeInt(final Context context, final String key, final int value) {
        handler.post(() -> {
      SharedPreferences.Editor editor = getEditor(context);
      editor.putInt(key, value);
      editor.apply();
    });
  }

    /**
     * read from the shared preferences String values.
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static String readString(final Context context, final String key, final String defValue) {
        Callable<String> callable = () -> {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(key, defValue);
      };
    Future<String> future = new FutureTask<String>(callable);
    handler.post((Runnable) future);
    try {
      return future.get();
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
      return defValue;
    }
  }

    /**
     * read from the shared preferences Int values.
     *
     * @param context
     * @param key
     * @return
     */
    public static int readInt(final Context context, final String key, final int defValue) {
    Callable<Integer> callable = () ->{
      SharedPreferences preferences = getPreferences(context);
      return preferences.getInt(key, defValue);
    };
    Future<Integer> future = new FutureTask<Integer>(callable);
    handler.post((Runnable) future);
    try {
      return future.get();
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
      return defValue;
    }
  }

    /**
     * write a list to the shared preferences
     *
     * @param context
     * @param key
     * @param list
     */
    public static void writeList(final Context context, final String key, final List<?> list) {
        handler.post(() -> {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            getEditor(context).putString(key, json).apply();
        });
    }

    /**
     * get a list from the shared preferences
     *
     * @param context
     * @param key
     * @param classType
     * @param <T>
     * @return
     */
    public static <T> List<T> getList(final Context context, final String key, Class<T> classType) {
        // Returns null when the key is absent, and also when reading or parsing fails.
        Callable<List<T>> callable = () -> {
        String serializedObject = getPreferences(context).getString(key, null);
            if (serializedObject != null) {
                Gson gson = new Gson();
                // Builds the List<T> type at runtime, since a generic parameter alone would lose
                // the element class.
                Type type = TypeToken.getParameterized(List.class, classType).getType();
                return gson.fromJson(serializedObject, type);
            }
            return null;
          };
        Future<List<T>> future = new FutureTask<List<T>>(callable);
        handler.post((Runnable) future);
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
        e.printStackTrace();
      }
    return null;
  }

    /**
     * read shared preferences object
     *
     * @param context
     * @return
     */
    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    /**
     * get Shared Preferences Editor
     *
     * @param context
     * @return
     */
    public static SharedPreferences.Editor getEditor(final Context context) {
        return getPreferences(context).edit();
    }

    /**
     * This switches to a campus-specific file, for example "PenguinINUI_7" for campus 7. Queued
     * tasks that have not run yet will use the new name.
     */
    public static void updatePreferencesName(final int campusId){
        PREF_NAME = "PenguinINUI_"+campusId;
    }

}
