/*
 * Builds a new Retrofit RestAdapter on every call, reading its endpoint from resources each time;
 * services are then created from that adapter.
 */
package com.garvinex.common.recommendation.restful;

import android.content.Context;

import com.garvinex.common.recommendation.R;

import retrofit.RestAdapter;

public class RestAdapterFactory {

    /**
     * The server's address is the string resource recommendation_endpoint.
     */
    public static RestAdapter create(Context context) {
        return new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.recommendation_endpoint))
                .build();
    }
}
