/*
 * Food-search presenter that sends several lookup sources to one SearchFoodView. searchFoods and
 * searchFoodUsingFatSecretUPC call ApiInterface directly with a URL built by the caller. They run
 * on io, deliver on the main thread, log analytics events, and send non-200 responses or errors to
 * fatSecretApiFailed. The other searches go through a FoodDatabaseRepository built on the same
 * ApiInterface; each casts the untyped APICallbacks result to the model it expects. addCustomFood
 * writes through CustomFoodDao. The view must be set before any result arrives.
 */
package com.jalrorex.healthydiet.presentar;

import android.os.Bundle;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.healthydiet.api.APICallbacks;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.dao.CustomFoodDao;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.ScanBarCodeResponse;
import com.jalrorex.healthydiet.model.fatsecretsearch.FoodsSearchResponse;
import com.jalrorex.healthydiet.model.search_new.SearchNewResponse;
import com.jalrorex.healthydiet.model.upc.FatSecretUPCResponse;
import com.jalrorex.healthydiet.repositry.FoodDatabaseRepository;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFoodPresenter {

    private ApiInterface mApiInterface;
    private FoodDatabaseRepository mFoodDatabaseRepository;
    private SearchFoodView mSearchFoodView;
    private CustomFoodDao mCustomFoodDao;

    @Inject
    public SearchFoodPresenter(ApiInterface apiInterface,
                               CustomFoodDao customFoodDao) {
        this.mApiInterface = apiInterface;
        this.mCustomFoodDao = customFoodDao;
        // The repository is created here rather than injected, so it shares the injected
        // ApiInterface instance.
        mFoodDatabaseRepository = new FoodDatabaseRepository(apiInterface);

    }

    public void setSearchFoodView(SearchFoodView searchFoodView) {
        this.mSearchFoodView = searchFoodView;
    }

    public void searchFoods(String url, int searchType, String query) {
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        // Logged before the request, so every attempt is counted whether or not it succeeds.
        FireBaseAnalyticsHandler.logEventNew("food_searched_via_fat_secret_query", bundle);

        // The request runs on io and the Observer callbacks run on the main thread, so touching
        // the view in them stays on the UI thread.
        mApiInterface.searchFoods(url).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<FoodsSearchResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // onError covers exceptions thrown by the call itself, as opposed to HTTP error
                // statuses, which arrive through onNext.
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("query", query);
                bundle.putString("error_msg", e.toString());
                FireBaseAnalyticsHandler.logEventNew("food_failed_via_fat_secret_query", bundle);
                mSearchFoodView.fatSecretApiFailed();
                // Custom keys are set before recordException so the recorded exception carries
                // them. The "query" key holds the request URL, not the typed text.
                CustomKeysAndValues customKeysAndValues = new CustomKeysAndValues.Builder()
                        .putString("error",e.toString()).putString("query",url).build();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKeys(customKeysAndValues);
                crashlytics.recordException(new RuntimeException("Fat Secret Food Search Exception"));
            }

            @Override
            public void onNext(Response<FoodsSearchResponse> response) {
                // Only an exact 200 counts as success; any other status, such as 201 or 404, takes
                // the failure branch.
                if (response.code() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putString("query", query);
                    FireBaseAnalyticsHandler.logEventNew("food_success_via_fat_secret_query", bundle);

                    mSearchFoodView.foodResponse(response.body());

                } else {
                    mSearchFoodView.fatSecretApiFailed();
                    Bundle bundle = new Bundle();
                    bundle.putString("query", query);
                    FireBaseAnalyticsHandler.logEventNew("food_failed_via_fat_secret_query", bundle);
                    // In this branch Crashlytics gets a fixed error string, and the analytics
                    // bundle holds only the query.
                    CustomKeysAndValues customKeysAndValues = new CustomKeysAndValues.Builder()
                            .putString("error","400 Code").putString("query",url).build();
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKeys(customKeysAndValues);
                    crashlytics.recordException(new RuntimeException("Fat Secret Food Search Exception"));
                }
            }
        });
    }

    /**
     * The result is cast to SearchNewResponse, so any other type from the repository would throw a
     * ClassCastException here. isUpc is passed on failure so the view can tell a text search from
     * a code search.
     */
    public void searchFood(String query, boolean isUpc) {
        mFoodDatabaseRepository.searchFood(query, isUpc, false, new APICallbacks() {
            @Override
            public void onSuccess(Object object) {
                SearchNewResponse foodsSearchResponse = (SearchNewResponse) object;
                mSearchFoodView.searchedData(foodsSearchResponse);
            }

            @Override
            public void onFailed(String errorMessage) {
                mSearchFoodView.searchFailed(errorMessage, isUpc);
            }
        });
    }

    /**
     * Same repository call as searchFood; only the success callback differs, which lets the view
     * handle scan results separately.
     */
    public void searchFoodBarCode(String query, boolean isUpc) {
        mFoodDatabaseRepository.searchFood(query, isUpc, false, new APICallbacks() {
            @Override
            public void onSuccess(Object object) {
                SearchNewResponse foodsScanResponse = (SearchNewResponse) object;
                mSearchFoodView.searchedDataBarCode(foodsScanResponse);
            }

            @Override
            public void onFailed(String errorMessage) {
                mSearchFoodView.searchFailed(errorMessage, isUpc);
            }
        });
    }

    /**
     * upc and barCode are passed separately to the repository; only barCode goes into the
     * analytics event.
     */
    public void searchFoodUsingUPC(String upc, String barCode) {

        Bundle bundle = new Bundle();
        bundle.putString("upc", barCode);
        FireBaseAnalyticsHandler.logEventNew("food_searched_via_open_fact_query", bundle);

        mFoodDatabaseRepository
                .searchFoodusingUPC(upc, barCode, new APICallbacks() {
                    @Override
                    public void onSuccess(Object object) {
                        ScanBarCodeResponse scanBarCodeResponse =
                                (ScanBarCodeResponse) object;
                        mSearchFoodView.barCodeScannedFood(scanBarCodeResponse);
                    }

                    @Override
                    public void onFailed(String errorMessage) {

                        mSearchFoodView.searchFailedUsingUpc(errorMessage);
                    }
                });
    }

    public void searchAutoCompleteFood(String query) {
        mFoodDatabaseRepository.searchAutoComplete(query, new APICallbacks() {
            @Override
            public void onSuccess(Object object) {
                // Unchecked cast: it assumes the repository returns a list of strings for
                // autocomplete.
                List<String> list = (List<String>) object;
                mSearchFoodView.searchedAutoData(list);
            }

            @Override
            public void onFailed(String errorMessage) {
                // Autocomplete failures reuse searchFailed with the message "auto" and isUpc
                // false. The view tells them apart by that string, not by the repository's error
                // text.
                mSearchFoodView.searchFailed("auto", false);
            }
        });
    }

    /**
     * Extra results go to the same searchedData callback as a fresh search. Failures produce no
     * view callback at all.
     */
    public void searchMoreFood(String query) {
        mFoodDatabaseRepository.searchMoreFood(query, new APICallbacks() {
            @Override
            public void onSuccess(Object object) {
                SearchNewResponse foodsScanResponse = (SearchNewResponse) object;
                mSearchFoodView.searchedData(foodsScanResponse);
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    public void addCustomFood(CustomFood customFood) {
        // defer keeps the insert on the io thread; subscribe() with no arguments starts the chain,
        // and doOnNext handles the result.
        Observable.defer(() -> Observable.just(mCustomFoodDao.insert(customFood)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(aLong -> {
                    // The view is told only when the insert returns a positive row id; it receives
                    // the object it passed in.
                    if (aLong > 0) {
                        mSearchFoodView.customFoodAdded(customFood);
                    }

                }).subscribe();
    }

    /**
     * Same flow as searchFoods but for barcode lookups. Each failure is logged twice: a standard
     * event keyed by barcode, and a custom event keyed by API URL.
     */
    public void searchFoodUsingFatSecretUPC(String apiUrl, String barCode) {
        Bundle bundle = new Bundle();
        bundle.putString("upc", barCode);
        FireBaseAnalyticsHandler.logEventNew("food_searched_via_fat_secret_bar_query", bundle);

        mApiInterface.searchFoodUsingFatSecretUPC(apiUrl).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<FatSecretUPCResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("upc", barCode);
                bundle.putString("error_msg", e.toString());
                FireBaseAnalyticsHandler.logEventNew("food_failed_via_fat_secret_bar_query", bundle);

                Bundle bundle1 = new Bundle();
                bundle1.putString("api_url", apiUrl);
                bundle1.putString("message", e.toString());
                FireBaseAnalyticsHandler.logCustomEventNew("fat_bar_code_food_searched_failed", bundle1);

                mSearchFoodView.fatSecretApiFailed();


            }

            @Override
            public void onNext(Response<FatSecretUPCResponse> response) {
                if (response.code() == 200) {
                    mSearchFoodView.fatSecretFoodResponse(response.body());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("upc", barCode);
                    FireBaseAnalyticsHandler.logEventNew("food_failed_via_fat_secret_bar_query", bundle);


                    Bundle bundle1 = new Bundle();
                    bundle1.putString("api_url", apiUrl);
                    // Unlike the text search, this branch records the actual HTTP status code, for
                    // example "404".
                    bundle1.putString("code", String.valueOf(response.code()));
                    FireBaseAnalyticsHandler.logCustomEventNew("fat_bar_code_food_searched_failed", bundle1);


                    mSearchFoodView.fatSecretApiFailed();
                }
            }
        });
    }

    public interface SearchFoodView {

        void fatSecretFoodResponse(FatSecretUPCResponse fatSecretUPCResponse);

        void customFoodAdded(CustomFood customFood);

        void fatSecretApiFailed();

        void foodResponse(FoodsSearchResponse foodsSearchResponse);

        void searchedData(SearchNewResponse whatToEatList);

        void searchedDataBarCode(SearchNewResponse foodsScanResponse);

        void barCodeScannedFood(ScanBarCodeResponse scanBarCodeResponse);

        void searchFailed(String errorMessage, boolean isUpc);

        void searchFailedUsingUpc(String errorMessage);

        void searchedAutoData(List<String> s);
    }
}
