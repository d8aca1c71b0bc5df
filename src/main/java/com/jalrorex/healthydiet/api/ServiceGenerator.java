package com.jalrorex.healthydiet.api;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Fitbit services. The base URL comes from the system property "fitbit.base.url",
 * read each time a service is built.
 */
public class ServiceGenerator {

    /**
     * A service whose requests carry the user's access token.
     */
    public static <S> S createServiceForSteps(Class<S> serviceClass, String token) {
        return build(serviceClass, "Bearer " + token);
    }

    /**
     * A service whose requests carry the app's client id and secret, for the token request.
     */
    public static <S> S createService(Class<S> serviceClass, String clientId, String clientSecret) {
        return build(serviceClass, Credentials.basic(clientId, clientSecret));
    }

    private static <S> S build(Class<S> serviceClass, String authorization) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", authorization)
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("fitbit.base.url", "http://localhost:8089/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
