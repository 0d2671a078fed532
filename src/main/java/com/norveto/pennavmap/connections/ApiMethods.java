package com.norveto.pennavmap.connections;

import java.util.concurrent.CompletableFuture;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend calls the module makes.
 */
public interface ApiMethods {

    @GET("GetPaletteColors")
    Call<ResponseBody> getPaletteColor(@Query("companyId") int companyId);

    @POST("GetToken")
    Call<ResponseBody> getToken(@Body RequestBody credentials);

    @GET
    Call<ResponseBody> getCampuses(@Url String url, @Header("Authorization") String auth);

    @GET("GetSystemSettings")
    Call<ResponseBody> getSystemSettings(@Query("campusId") int campusId, @Header("Authorization") String auth);

    @GET("GetGeofenceRegions")
    CompletableFuture<ResponseBody> getGeofenceRegions(@Query("campusId") int campusId, @Header("Authorization") String auth);
}
