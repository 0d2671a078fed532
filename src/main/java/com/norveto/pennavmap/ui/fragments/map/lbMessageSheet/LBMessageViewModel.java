/*
 * Fetches location-based campaigns for a map edge or floor, picks one at random that has not been
 * picked before, publishes it through selectedCampaign for the message sheet, and logs the shown
 * campaign with the device's last known position. Both fetch methods parse the JSON array under a
 * result key with Gson, set it into campaignsListLiveData, then call getRandomlyCampaign, which
 * prunes earlier picks from that list and records its own pick in displayedCampaignsArrayList.
 * isOpenSheet gates publishing: once set, later responses still consume a campaign but leave
 * selectedCampaign alone. logLBMCampaign reads selectedCampaign's current value, so it belongs
 * after a campaign has been selected.
 */
package com.norveto.pennavmap.ui.fragments.map.lbMessageSheet;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.models.postmodels.lbmmodels.CampaignByEdgeIdReq;
import com.norveto.pennavmap.models.postmodels.lbmmodels.CampaignByFloorIdReq;
import com.norveto.pennavmap.models.postmodels.lbmmodels.LogLBMReq;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LBMessageViewModel extends BaseViewModel<Boolean> {

    /**
     * Holds the latest non-empty fetched list, which getRandomlyCampaign also shrinks in place
     * without notifying observers.
     */
    private final MutableLiveData<List<CampaignModel>> campaignsListLiveData = new MutableLiveData<>();

    /**
     * Every campaign picked so far, kept for the life of the view model and never cleared here.
     */
    private final ArrayList<CampaignModel> displayedCampaignsArrayList = new ArrayList<>();
    public MutableLiveData<CampaignModel> selectedCampaign = new MutableLiveData<>();
    public boolean isOpenSheet = false;
    public boolean isNavigation = false;
    private final int USER_ID = 0;

    public LBMessageViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Needs campaignsListLiveData to hold a non-null list, which the fetch callbacks ensure by
     * calling setValue just before. Removal uses CampaignModel.equals, so whether a fresh copy of
     * an earlier pick is dropped depends on that method. Example: three fetched campaigns, one
     * matching an earlier pick, leave two, so nextInt(2) picks index 0 or 1.
     */
    public synchronized CampaignModel getRandomlyCampaign(){
        CampaignModel randomCampaign=null;
        // Drop campaigns that have already been shown
        campaignsListLiveData.getValue().removeIf(displayedCampaignsArrayList::contains);

        // Null means every campaign in the list has already been shown; both callers check for it.
        if(campaignsListLiveData.getValue().isEmpty()){
            return null;
        }
        Random random = new Random();
        int randomIndex = random.nextInt(campaignsListLiveData.getValue().size());

        randomCampaign = campaignsListLiveData.getValue().get(randomIndex);
        displayedCampaignsArrayList.add(randomCampaign);

        return randomCampaign;
    }

    /**
     * Set true before each request and back to false on every callback path, including error
     * status and caught exceptions.
     */
    boolean haveRequest = false;

    /**
     * synchronized covers only building and enqueueing the call; Retrofit on Android runs the
     * callbacks later on the main thread, which the setValue calls in them require.
     */
    public synchronized void getCampaignByEdge(String edgeId) {
        haveRequest = true;
        // The authorization value is the bearer prefix string resource followed by
        // AppSharedData.apiToken.
        Call<ResponseBody> call = ApiController.getInstance(getContext()).getApiMethods()
                .getCampaignsByEdgeId(new CampaignByEdgeIdReq(MConstants.LANG_ID, edgeId, USER_ID),
                        getContext().getString(R.string.com_penguin_nav_ui_bearer)+AppSharedData.apiToken);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call empties the campaign list asynchronously through postValue.
                campaignsListLiveData.postValue( new ArrayList<>());
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                haveRequest = false;
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP response first reports the connection as up; a non-2xx status then
                // reports it as down again in the else branch.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);

                if (response.isSuccessful()) {

                    try {

                        String responseBody = response.body().string();

                        JSONObject jsonObject = new JSONObject(responseBody);
                        // optJSONArray gives null when the key is missing or not an array, and
                        // then nothing is published.
                        JSONArray array = jsonObject.optJSONArray("getAdsOnEdgeResult");
                         if(array != null) {
                             GsonBuilder gsonBuilder = new GsonBuilder();

                             Gson gson = gsonBuilder.create();
                             Type campaignListType = new TypeToken<List<CampaignModel>>(){}.getType();
                             List<CampaignModel> campaignModelList = gson.fromJson(array.toString(), campaignListType);
                             // An empty array leaves the previously stored list in place.
                             if(!campaignModelList.isEmpty()){
                                 // setValue is synchronous, so the getRandomlyCampaign call just
                                 // below sees this new list.
                                 campaignsListLiveData.setValue(campaignModelList);
                                 final CampaignModel campaignModel = getRandomlyCampaign();
                                 // When the sheet is already open the pick is still recorded as
                                 // displayed but is not shown.
                                 if(campaignModel != null && !isOpenSheet){
                                     // A non-numeric edgeId leaves the campaign's edge id unset;
                                     // logLBMCampaign falls back to this value when the location
                                     // has no edge.
                                     try {campaignModel.setEdgeId(Integer.parseInt(edgeId));}catch (Exception exception){}

                                     // isOpenSheet is only set when isShowLocationMsg is on;
                                     // otherwise it stays false and each later response can
                                     // replace selectedCampaign.
                                     if(PILocationSharedData.isShowLocationMsg) isOpenSheet = true;
                                     selectedCampaign.setValue(campaignModel);
                                 }
                             }
                         }

                    } catch (Exception e) {
                        // Body read, JSON and Gson errors are logged and dropped, so nothing is
                        // published for that response.
                        e.printStackTrace();
                    }
                }else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }

                haveRequest = false;
            }
        });
    }

    /**
     * Same flow as getCampaignByEdge, except the request carries an extra true flag, the array key
     * is getAdsOnFloorResult and no edge id is set on the chosen campaign.
     */
    public synchronized void getCampaignByFloor(String floorId) {
        haveRequest = true;
        Call<ResponseBody> call = ApiController.getInstance(getContext()).getApiMethods()
                .getCampaignsByFloorId(new CampaignByFloorIdReq(MConstants.LANG_ID, floorId, USER_ID,true),
                        getContext().getString(R.string.com_penguin_nav_ui_bearer)+ AppSharedData.apiToken);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                campaignsListLiveData.postValue(new ArrayList<>());
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                haveRequest = false;
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);

                if (response.isSuccessful()) {
                    try {

                        String responseBody = response.body().string();

                        JSONObject jsonObject = new JSONObject(responseBody);
                        JSONArray array = jsonObject.optJSONArray("getAdsOnFloorResult");
                        if(array != null){
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            Type campaignListType = new TypeToken<List<CampaignModel>>(){}.getType();
                            List<CampaignModel> campaignModelList = gson.fromJson(array.toString(), campaignListType);
                            if(!campaignModelList.isEmpty()){

                                campaignsListLiveData.setValue(campaignModelList);

                                final CampaignModel campaignModel = getRandomlyCampaign();

                                if(campaignModel != null && !isOpenSheet){
                                    if(PILocationSharedData.isShowLocationMsg) isOpenSheet = true;

                                    selectedCampaign.setValue(campaignModel);

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
                haveRequest = false;
            }
        });
    }


    /**
     * Fire-and-forget log of the current campaign: position fields come from the last known
     * location when there is one, and the result of the call is ignored.
     */
    public void logLBMCampaign(){

        LogLBMReq logLBMReq = new LogLBMReq();
        logLBMReq.setDeviceInfo(MUtils.getDeviceInfo());
        logLBMReq.setUserName(AppSharedData.userName);
        PILocation lastLocation  = PILocationManager.getLastKnownLocation();
        if(lastLocation != null){
            logLBMReq.setX(lastLocation.getMatchingPoints().point.x);
            logLBMReq.setY(lastLocation.getMatchingPoints().point.y);
            logLBMReq.setFloorId(lastLocation.floor.id);
            logLBMReq.setVenueId(lastLocation.venue.ID);
            logLBMReq.setEdgeId(lastLocation.edge.id);
            logLBMReq.setLongitude(lastLocation.position.floatCoordinate.longitude);
            logLBMReq.setLatitude(lastLocation.position.floatCoordinate.latitude);
        }



        if(selectedCampaign != null && selectedCampaign.getValue() != null){
            logLBMReq.setAdId(selectedCampaign.getValue().getId());
            // Example: with no location or a location whose edge id is 0, an edge-fetched campaign
            // for edge "42" supplies 42 instead.
            if(logLBMReq.getEdgeId() == 0){
                logLBMReq.setEdgeId(selectedCampaign.getValue().getEdgeId());
            }
        }


        Call<ResponseBody> call = ApiController.getInstance(getContext()).getApiMethods()
                .logLBMCampaign(logLBMReq);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                }
            }
        });
    }

}
