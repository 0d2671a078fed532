package com.norveto.pennavmap.connections;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The backend calls the module makes.
 */
public interface ApiMethods {

    @GET("GetPaletteColors")
    Call<ResponseBody> getPaletteColor(@Query("companyId") int companyId);
}
