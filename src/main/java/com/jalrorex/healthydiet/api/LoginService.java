package com.jalrorex.healthydiet.api;

import com.jalrorex.healthydiet.model.fitbit.FitBitResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Fitbit requests; ServiceGenerator builds them with the right authorization.
 */
public interface LoginService {

    /**
     * The steps of one day (date "yyyy-MM-dd") of a user.
     */
    @GET("1/user/{user-id}/activities/steps/date/{date}/1d.json")
    Observable<Response<FitBitResponse>> getFitBitStepsForOneDay(@Path("user-id") String userId, @Path("date") String date);

    @FormUrlEncoded
    @POST("oauth2/token")
    Observable<Response<AccessToken>> refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);
}
