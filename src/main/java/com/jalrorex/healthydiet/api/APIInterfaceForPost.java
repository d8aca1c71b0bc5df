package com.jalrorex.healthydiet.api;

import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.FoodJsonBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface APIInterfaceForPost {

    /**
     * The nutrients of the foods and measures in the body.
     */
    @POST("api/food-database/v2/nutrients")
    Observable<FoodDetail> foodDetailAPI(@QueryMap Map<String, String> params, @Body FoodJsonBody foodJsonBody);
}
