package com.jalrorex.healthydiet.api;

import com.jalrorex.healthydiet.model.RecipeResponseForFragment;
import com.jalrorex.healthydiet.model.ScanBarCodeResponse;
import com.jalrorex.healthydiet.model.SearchedFood;
import com.jalrorex.healthydiet.model.fatsecretsearch.FoodsSearchResponse;
import com.jalrorex.healthydiet.model.search_new.SearchNewResponse;
import com.jalrorex.healthydiet.model.upc.FatSecretUPCResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Requests of the food and recipe service. Those that take a url use it as given: a full address
 * or one relative to the base URL.
 */
public interface ApiInterface {

    @GET
    Observable<Response<FoodsSearchResponse>> searchFoods(@Url String url);

    @GET
    Observable<Response<FatSecretUPCResponse>> searchFoodUsingFatSecretUPC(@Url String url);

    /**
     * Foods matching ingr, or the food of the bar code upc.
     */
    @GET("api/food-database/v2/parser")
    Observable<Response<SearchNewResponse>> searchFoodNew(@QueryMap Map<String, String> params);

    @GET("api/food-database/v2/parser")
    Observable<Response<SearchedFood>> searchFood(@QueryMap Map<String, String> params);

    @GET
    Observable<Response<ScanBarCodeResponse>> searchFoodUsingUPC(@Url String url);

    /**
     * Food names starting with q.
     */
    @GET("auto-complete")
    Observable<Response<List<String>>> searchAutoCompleteFood(@QueryMap Map<String, String> params);

    @GET
    Observable<Response<SearchNewResponse>> searchMoreFood(@Url String url);

    /**
     * Recipes matching q and the other filters of params.
     */
    @GET("search")
    Observable<Response<RecipeResponseForFragment>> getListOfRecipesForFragment(@QueryMap Map<String, String> params);
}
