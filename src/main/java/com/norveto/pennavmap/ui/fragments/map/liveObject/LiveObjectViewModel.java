/*
 * Supplies liveObjectListLiveData with the live objects for a floor, served from
 * LiveObjectStoreManager while that cache is fresh and fetched from the API otherwise, and drops
 * expired objects once a second on a main-looper timer. Only the first floor id is used as cache
 * key, though the whole list is sent to the API. Published lists always pass through
 * setLiveObjectList, which filters out expired objects. Fetched results are cached with the
 * current time, a failed call falls back to the cached entry whatever its age, and the timer runs
 * from the first published list until the response lacks a data array or the view model is
 * cleared.
 */
package com.norveto.pennavmap.ui.fragments.map.liveObject;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.LiveObject;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveObjectViewModel extends BaseViewModel<Boolean> {

    public MutableLiveData<List<LiveObject>> liveObjectListLiveData = new MutableLiveData<>();
    private boolean isHandleScheduled = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LiveObjectViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * A cache hit needs a fresh entry with at least one object; a fresh but empty entry, or null
     * or empty floorIds, leads to a network call instead.
     */
    public synchronized void getLiveObjectByFloorIds(List<Integer> floorIds) {
         Pair<Boolean, List<LiveObject>> liveObjectPair=(floorIds != null && !floorIds.isEmpty() ) ?
              LiveObjectStoreManager.getInstance().checkFloorsAndCollectLiveObjects(floorIds.get(0))
                 : null ;

        if(liveObjectPair != null && liveObjectPair.first && liveObjectPair.second != null && !liveObjectPair.second.isEmpty()){
            List<LiveObject> liveObjectList = liveObjectPair.second;
            // setValue here needs the main thread, which the repeater's main-looper handler
            // provides.
            setLiveObjectList(liveObjectList);
            startTimer();
        }else {
            Call<ResponseBody> call = ApiController.getInstance(getContext()).getApiMethods()
                    .getLiveObjectByFloorIds(floorIds);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    // Falls back to the cached entry even if expired; setLiveObjectList still
                    // removes objects whose own expiry has passed.
                    if(floorIds != null && !floorIds.isEmpty()){
                        int floorId = floorIds.get(0);
                        LiveObjectStoredData storedLiveObjects= LiveObjectStoreManager.getInstance().getLiveObjectByFloorId(floorId);
                        if(storedLiveObjects !=null && storedLiveObjects.getLiveObjects() != null){
                            setLiveObjectList(storedLiveObjects.getLiveObjects());
                        }
                    }

                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Any HTTP response reports the connection as up; a non-2xx status changes
                    // nothing else.
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);
                    if (response.isSuccessful()) {
                        try {

                            String responseBody = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseBody);
                            JSONArray array = jsonObject.optJSONArray("data");
                            if(array != null){

                                GsonBuilder gsonBuilder = new GsonBuilder();

                                Gson gson = gsonBuilder.create();

                                Type liveObjectListType = new TypeToken<List<LiveObject>>(){}.getType();

                                List<LiveObject> liveObjectList = gson.fromJson(array.toString(), liveObjectListType);

                                setLiveObjectList(liveObjectList);

                                // Caches the filtered list read back from the LiveData. The stored
                                // time must be in yyyy-MM-dd HH:mm:ss form, or every later cache
                                // check treats the entry as expired.
                                LiveObjectStoredData liveObjectStoredData = new LiveObjectStoredData(liveObjectListLiveData.getValue(), PIDateAndTimeUtils.getCurrentTime());

                                LiveObjectStoreManager.getInstance().addLiveObject(floorIds.get(0), liveObjectStoredData);
                                startTimer();

                            }else {
                                // A response without a data array clears the list asynchronously
                                // and stops the expiry timer, but leaves the cache untouched.
                                liveObjectListLiveData.postValue(new ArrayList<>());

                                stopTimer();
                            }

                        } catch (Exception e) {
                            // Read and parse errors are logged and dropped, keeping the previously
                            // published list.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Example: three objects with one already expired publish a list of two; null or empty input
     * publishes an empty list.
     */
    private void setLiveObjectList(List<LiveObject> liveObjectList){

        if(liveObjectList != null && !liveObjectList.isEmpty()){
            List<LiveObject> filteredList = new ArrayList<>();
            for (LiveObject liveObject : liveObjectList) {
                if (!liveObject.isExpired()) {
                    filteredList.add(liveObject);
                }
            }

            liveObjectListLiveData.setValue(filteredList);
        }else {
            // Set at once, as the caller may read the value back right away.
            liveObjectListLiveData.setValue(new ArrayList<>());
        }
    }


    /**
     * Publishes only when at least one object was removed, so observers are not woken every second
     * with an unchanged list.
     */
    private void checkExpiredLiveObjects() {
        List<LiveObject> currentList = liveObjectListLiveData.getValue();

        if (currentList == null || currentList.isEmpty()) {
            return;
        }

        List<LiveObject> filteredList = new ArrayList<>();

        boolean isListChanged = false;

        for (LiveObject liveObject : currentList) {
            if (!liveObject.isExpired()) {
                filteredList.add(liveObject);
            }else {
                isListChanged = true;
            }
        }

        if(isListChanged) {
            liveObjectListLiveData.setValue(filteredList);
        }

    }



    /**
     * Reschedules itself every 1000 ms until stopTimer removes it from the handler.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            checkExpiredLiveObjects();
            handler.postDelayed(this, 1000);
        }
    };

    // Method to start the timer
    public void startTimer() {

        // The flag keeps repeated startTimer calls from starting a second one-second chain.
        if(!isHandleScheduled && handler != null) {
                    handler.post(timerRunnable);
                }
                isHandleScheduled =true;

    }

    /**
     * The timer keeps the view model alive, so it ends when the owner clears the view model.
     */
    @Override
    protected void onCleared() {
        stopTimer();
    }

    // Method to stop the timer
    public void stopTimer() {
        if(handler != null) {
            handler.removeCallbacks(timerRunnable);
        }

        isHandleScheduled =false;
    }



}
