/*
 * Turns the Retrofit Observable of a recipe search into APICallbacks calls. The ApiInterface comes
 * in at construction, each call subscribes once, and no other state is kept between searches.
 */
package com.jalrorex.healthydiet.repositry;

import com.jalrorex.healthydiet.api.APICallbacks;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.model.RecipeResponseForFragment;

import java.util.Map;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps the recipe search. Results reach the callback on the main thread.
 */
public class RecipeRepository {

    private ApiInterface mApiInterface;

    public RecipeRepository(ApiInterface apiInterface) {
        this.mApiInterface = apiInterface;
    }

    /**
     * params is sent as the query. A 200 hands the RecipeResponseForFragment to onSuccess; any
     * other status or a failure calls onFailed.
     */
    public void getListOfRecipesForFragment(Map<String, String> params, final APICallbacks apiCallbacks) {
        // subscribeOn's position in the chain does not change where the source runs, so the HTTP
        // call runs on the I/O scheduler even though observeOn is listed first.
        mApiInterface.getListOfRecipesForFragment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<RecipeResponseForFragment>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or conversion failure gives an empty message, unlike the
                        // non-200 path, which passes the HTTP reason phrase.
                        apiCallbacks.onFailed("");
                    }

                    @Override
                    public void onNext(Response<RecipeResponseForFragment> response) {
                        // Only exactly 200 counts as success; other 2xx codes such as 201 go to
                        // onFailed.
                        if (response.code() == 200) {
                            apiCallbacks.onSuccess(response.body());
                        } else {
                            apiCallbacks.onFailed(response.message());
                        }
                    }
                });
    }
}
