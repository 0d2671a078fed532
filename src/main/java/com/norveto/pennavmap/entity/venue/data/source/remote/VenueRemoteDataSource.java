/*
 * Fetches venue sheet details from the remote API. getSheetInfo sends the language id and venue id
 * with a bearer header, built from a string resource plus AppSharedData.apiToken, and parses the
 * JSON reply into a VenueInfo. A missing context, a failed request or unreadable JSON all end as a
 * future completed with null rather than an exceptional one.
 */
package com.norveto.pennavmap.entity.venue.data.source.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.entity.venue.domain.source.VenueDataSource;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.models.postmodels.PostCampus;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class VenueRemoteDataSource implements VenueDataSource {
    private WeakReference<Context> context;

    public VenueRemoteDataSource(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    public CompletableFuture<VenueInfo> getSheetInfo(String venueId) {
        Context contextRef = context.get();
        // Once the weakly held context has been collected, no request is sent and the caller gets
        // an already completed null result.
        if (contextRef == null) {
            return CompletableFuture.completedFuture(null);
        }
        PostCampus postCampus = new PostCampus(MConstants.LANG_ID, venueId);

        return ApiController.getInstance(contextRef).getApiMethods().getVenueInfoCompletableFuture(postCampus,
                contextRef.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken).handleAsync((response, throwable) -> {
                    VenueInfo venueInfo = null;
                    try {
                        String responseBody = response.string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        JSONArray array = jsonObject.optJSONArray("GetVenueInfoResult");
                        // Only the first element of the GetVenueInfoResult array is kept; a
                        // missing or empty array leaves the result null.
                        if (array != null && array.length() > 0) {
                            Gson gson = new Gson();
                            VenueInfo[] venueInfoArray = gson.fromJson(array.toString(), VenueInfo[].class);
                            if (venueInfoArray.length > 0) {
                                venueInfo = venueInfoArray[0];
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logError("VenueRemoteDataSource", "Error parsing JSON", e);
                    }

                    return venueInfo;
                });
    }
}
