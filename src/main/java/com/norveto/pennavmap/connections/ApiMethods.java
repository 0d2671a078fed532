/*
 * Retrofit interface of the backend calls, whose paths resolve against the client's base URL. Most
 * return a raw ResponseBody that the caller parses. Each Authorization parameter takes the whole
 * header value, as GeofenceRegionRepositoryImpl builds it from a bearer string and the token. The
 * two CompletableFuture calls complete exceptionally on a failed or non-2xx response.
 */
package com.norveto.pennavmap.connections;

import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PostNavigationTrackData;
import com.norveto.pennavmap.models.postmodels.PostCampus;
import com.norveto.pennavmap.models.postmodels.lbmmodels.CampaignByEdgeIdReq;
import com.norveto.pennavmap.models.postmodels.lbmmodels.CampaignByFloorIdReq;
import com.norveto.pennavmap.models.postmodels.lbmmodels.LogLBMReq;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend calls the module makes.
 */
public interface ApiMethods {

    /**
     * companyId goes as a query parameter, and no Authorization header is sent.
     */
    @GET("GetPaletteColors")
    Call<ResponseBody> getPaletteColor(@Query("companyId") int companyId);

    @POST("GetAdsOnEdge")
    Call<ResponseBody> getCampaignsByEdgeId(@Body CampaignByEdgeIdReq body, @Header("Authorization") String auth);

    @POST("GetAdsOnFloor")
    Call<ResponseBody> getCampaignsByFloorId(@Body CampaignByFloorIdReq body, @Header("Authorization") String auth);

    /**
     * Sent with no Authorization header, unlike both campaign lookups above.
     */
    @POST("LogLBMCampaign")
    Call<ResponseBody> logLBMCampaign(@Body LogLBMReq body);

    /**
     * The body is the JSON array of the floor ids.
     */
    @POST("GetLiveObjectsByFloorIds")
    Call<ResponseBody> getLiveObjectByFloorIds(@Body List<Integer> floorIds);

    @POST("TrackPosition")
    Call<ResponseBody> trackPosition(@Body LocationTrackData locationTrackData, @Header("Authorization") String auth);

    @POST("NavigationTrack")
    Call<ResponseBody> postNavigationTrack(@Body PostNavigationTrackData trackData, @Header("Authorization") String auth);

    @PATCH("NavigationTrack")
    Call<ResponseBody> patchNavigationTrack(@Body PatchNavigationTrackData trackData, @Header("Authorization") String auth);

    @POST("GetVenueInfo")
    CompletableFuture<ResponseBody> getVenueInfoCompletableFuture(@Body PostCampus postCampus, @Header("Authorization") String auth);

    @POST("GetToken")
    Call<ResponseBody> getToken(@Body RequestBody credentials);

    @GET
    Call<ResponseBody> getCampuses(@Url String url, @Header("Authorization") String auth);

    @GET("GetSystemSettings")
    Call<ResponseBody> getSystemSettings(@Query("campusId") int campusId, @Header("Authorization") String auth);

    /**
     * GeofenceRegionRepositoryImpl reads this answer and takes its "data" member as the region
     * list.
     */
    @GET("GetGeofenceRegions")
    CompletableFuture<ResponseBody> getGeofenceRegions(@Query("campusId") int campusId, @Header("Authorization") String auth);
}
