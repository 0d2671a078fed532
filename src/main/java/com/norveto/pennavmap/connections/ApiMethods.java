package com.norveto.pennavmap.connections;

import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PostNavigationTrackData;
import com.norveto.pennavmap.models.postmodels.PostCampus;

import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend calls the module makes.
 */
public interface ApiMethods {

    @GET("GetPaletteColors")
    Call<ResponseBody> getPaletteColor(@Query("companyId") int companyId);

    @POST("TrackPosition")
    Call<ResponseBody> trackPosition(@Body LocationTrackData locationTrackData, @Header("Authorization") String auth);

    @POST("NavigationTrack")
    Call<ResponseBody> postNavigationTrack(@Body PostNavigationTrackData trackData, @Header("Authorization") String auth);

    @PATCH("NavigationTrack")
    Call<ResponseBody> patchNavigationTrack(@Body PatchNavigationTrackData trackData, @Header("Authorization") String auth);
    @POST("GetVenueInfo")
    CompletableFuture<ResponseBody> getVenueInfoCompletableFuture(@Body PostCampus postCampus, @Header("Authorization") String auth);
}
