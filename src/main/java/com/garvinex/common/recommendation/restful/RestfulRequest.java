/*
 * Retrofit service for one asynchronous GET of /recommendation/apps with four query parameters;
 * its trailing Callback lets RequestCacheHandler cache each parameter combination separately.
 */
package com.garvinex.common.recommendation.restful;

import com.garvinex.common.recommendation.RecommendedAppModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RestfulRequest {

    @GET("/recommendation/apps")
    void queryRecommendedApps(@Query("tab_type") String tabType, @Query("channel") String channel,
                              @Query("page") int page, @Query("page_size") int pageSize,
                              Callback<List<RecommendedAppModel>> callback);
}
