package com.norveto.pennavmap.connections;

import okhttp3.RequestBody;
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
    Call<ResponseBody> trackPosition(@Body RequestBody locationTrackData, @Header("Authorization") String auth);

    @POST("NavigationTrack")
    Call<ResponseBody> postNavigationTrack(@Body RequestBody trackData, @Header("Authorization") String auth);

    @PATCH("NavigationTrack")
    Call<ResponseBody> patchNavigationTrack(@Body RequestBody trackData, @Header("Authorization") String auth);
}
