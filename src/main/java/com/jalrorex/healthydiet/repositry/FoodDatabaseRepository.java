/*
 * Wraps the food web APIs and the local food table behind callback-style methods. The search and
 * detail methods build a query map with the search terms first and the app_id and app_key
 * credentials last. They subscribe on the IO scheduler and deliver results to APICallbacks on the
 * main thread, logging analytics events and Crashlytics non-fatal reports along the way.
 * saveAllFood and getSavedRecipe run FoodDetailDao calls in AsyncTasks, with getSavedRecipe
 * passing its tag through the mTag field. The one-argument constructor leaves the DAO and post API
 * null, so only the GET search methods can be used with it.
 */
package com.jalrorex.healthydiet.repositry;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrorex.healthydiet.api.APICallbacks;
import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.dao.FoodDetailDao;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.helpers.FoodItemCallback;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.FoodJsonBody;
import com.jalrorex.healthydiet.model.ScanBarCodeResponse;
import com.jalrorex.healthydiet.model.SearchedFood;
import com.jalrorex.healthydiet.model.search_new.SearchNewResponse;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodDatabaseRepository<T> {

    private ApiInterface mApiInterface;
    private AppDatabase mAppDatabase;
    private FoodDetailDao mFoodDetailDao;
    private APIInterfaceForPost mApiInterfaceForPost;
    /**
     * Hand-off from getSavedRecipe to the next BackGroundTaskForfetchData, which copies it when
     * constructed.
     */
    private String mTag;
    public FoodDatabaseRepository(ApiInterface mApiInterface) {
        this.mApiInterface = mApiInterface;
    }

    /**
     * Required for getFoodDetail, saveAllFood and getSavedRecipe, which read the post API and the
     * DAO.
     */
    public FoodDatabaseRepository(ApiInterface mApiInterface, AppDatabase appDatabase, FoodDetailDao foodDetailDao, APIInterfaceForPost mApiInterfaceForPost) {
        this.mApiInterface = mApiInterface;
        this.mAppDatabase = appDatabase;
        this.mFoodDetailDao = foodDetailDao;
        this.mApiInterfaceForPost = mApiInterfaceForPost;
    }

    // Copy of the request parameters without the API credentials, for crash reports
    private static LinkedHashMap<String,String> withoutCredentials(LinkedHashMap<String,String> map){
        // Removing from a copy leaves the request map intact. For example, {nutrition-type, ingr,
        // app_id, app_key} becomes {nutrition-type, ingr}.
        LinkedHashMap<String,String> copy = new LinkedHashMap<String,String>(map);
        copy.remove("app_id");
        copy.remove("app_key");
        return copy;
    }

    /**
     * isUpc chooses whether the query goes out as a barcode (upc) or as ingredient text (ingr) and
     * which analytics event names are logged. isSecondAttmpt only adds a Crashlytics report on
     * success. Each branch below ends in one call to onSuccess or onFailed.
     */
    public void searchFood(final String query,final boolean isUpc,final boolean isSecondAttmpt,final APICallbacks<T> apiCallbacks){
        if (isUpc){
            Bundle  bundle = new Bundle();
            bundle.putString("upc",query);
            FireBaseAnalyticsHandler.logEventNew("food_searched_via_edamam_bar_query",bundle);
        }
        // Insertion order is kept, so the credentials stay the last two entries, after the search
        // term.
        final LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
        map.put("nutrition-type","logging");
        if (isUpc){
            map.put("upc",query);
        }
        else{
            map.put("ingr",query);
        }
        map.put("app_id","YOUR_APP_ID");
        map.put("app_key","YOUR_APP_KEY");
        // subscribeOn puts the request on the IO scheduler and observeOn delivers every Observer
        // callback on the main thread, regardless of the order these two calls appear in.
        mApiInterface.searchFoodNew(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SearchNewResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Transport failures land here; HTTP error statuses arrive in onNext as a
                    // Response instead.
                    @Override
                    public void onError(Throwable e) {
                        if (isUpc){
                            Bundle  bundle = new Bundle();
                            bundle.putString("upc",query);
                            bundle.putString("error_msg",e.toString());
                            FireBaseAnalyticsHandler.logEventNew("food_failed_via_edamam_bar_query",bundle);
                        }
                        else{
                            Bundle  bundle = new Bundle();
                            bundle.putString("query",query);
                            bundle.putString("error_msg",e.toString());
                            FireBaseAnalyticsHandler.logEventNew("food_failed_via_edamam_query",bundle);

                        }
                        // Custom keys are set before recordException so the non-fatal report
                        // carries the error, the query and the credential-free map.
                        CustomKeysAndValues myCustomKeysAndValues = new CustomKeysAndValues.Builder()
                                .putString("error",e.toString())
                                .putString("query",query)
                                .putString("map",new Gson().toJson(withoutCredentials(map)))
                                .build();
                        FirebaseCrashlytics.getInstance().setCustomKeys(myCustomKeysAndValues);
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Food Search Exception"));

                        // Matching on the exception text picks out a failed DNS lookup, e.g. when
                        // offline, and gives the user a network message; any other error yields an
                        // empty message.
                        if (e.toString().contains("Unable to resolve host")){
                            apiCallbacks.onFailed("Please check your network connection");
                        }
                        else{
                            apiCallbacks.onFailed("");
                        }

                    }

                    @Override
                    public void onNext(Response<SearchNewResponse> searchFood) {
                        // 200 reaches onSuccess. Any other status reaches onFailed.
                        if (searchFood.code() == 200){
                            if (isUpc){
                                Bundle  bundle = new Bundle();
                                bundle.putString("upc",query);
                                FireBaseAnalyticsHandler.logEventNew("food_success_via_edamam_bar_query",bundle);
                            }
                            else{
                                Bundle  bundle = new Bundle();
                                bundle.putString("query",query);
                                FireBaseAnalyticsHandler.logEventNew("food_success_via_edamam_query",bundle);

                            }
                            // The caller gets the body first; the second-attempt report follows
                            // it.
                            apiCallbacks.onSuccess(searchFood.body());
                            // Only successes on a retry are reported to Crashlytics; first-attempt
                            // successes send nothing there.
                            if (isSecondAttmpt){
                                CustomKeysAndValues myCustomKeysAndValues = new CustomKeysAndValues.Builder()
                                        .putString("query",query)
                                        .putString("map",new Gson().toJson(withoutCredentials(map)))
                                        .build();
                                FirebaseCrashlytics.getInstance().setCustomKeys(myCustomKeysAndValues);
                                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Second Attempt Success"));
                            }
                        }
                        else if (searchFood.code() == 404){
                            if (isUpc){
                                Bundle  bundle = new Bundle();
                                bundle.putString("upc",query);
                                FireBaseAnalyticsHandler.logEventNew("food_failed_via_edamam_bar_query",bundle);
                            }
                            else{
                                Bundle  bundle = new Bundle();
                                bundle.putString("query",query);
                                FireBaseAnalyticsHandler.logEventNew("food_failed_via_edamam_query",bundle);

                            }
                            // Only 404 is reported to analytics and Crashlytics before failing;
                            // other non-200 codes go straight to onFailed with the HTTP reason
                            // phrase.
                            CustomKeysAndValues myCustomKeysAndValues = new CustomKeysAndValues.Builder()
                                    .putString("error","400 Code")
                                    .putString("query",query)
                                    .putString("map",new Gson().toJson(withoutCredentials(map)))
                                    .build();
                            FirebaseCrashlytics.getInstance().setCustomKeys(myCustomKeysAndValues);
                            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Food Search Exception"));
                            apiCallbacks.onFailed(searchFood.message());
                        }
                        else {
                            apiCallbacks.onFailed(searchFood.message());
                        }
                    }
                });
    }

    /**
     * Builds the same map as searchFood but calls the searchFood endpoint, which returns
     * SearchedFood. It logs nothing: errors give an empty message and non-200 codes give the HTTP
     * reason phrase.
     */
    public void searchFoodEdamamBarCode(final String query,final boolean isUpc,final APICallbacks<T> apiCallbacks){

        final LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
        map.put("nutrition-type","logging");
        if (isUpc) map.put("upc",query);
        else map.put("ingr",query);
        map.put("app_id","YOUR_APP_ID");
        map.put("app_key","YOUR_APP_KEY");
        mApiInterface.searchFood(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SearchedFood>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        apiCallbacks.onFailed("");

                    }

                    @Override
                    public void onNext(Response<SearchedFood> searchFood) {
                        if (searchFood.code() == 200){
                            apiCallbacks.onSuccess(searchFood.body());
                        }
                        else {
                            apiCallbacks.onFailed(searchFood.message());
                        }
                    }
                });
    }



    /**
     * The endpoint receives query, while upc appears only in the analytics bundles, so the two
     * values can differ.
     */
    public void searchFoodusingUPC(final String query,final String upc,final APICallbacks<T> apiCallbacks){

        mApiInterface.searchFoodUsingUPC(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ScanBarCodeResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback is told before the failure event is logged.
                        apiCallbacks.onFailed("");
                Bundle  bundle = new Bundle();
                bundle.putString("upc",upc);
                bundle.putString("error_msg",e.toString());
                FireBaseAnalyticsHandler.logEventNew("food_failed_via_open_fact_query",bundle);
                    }

                    @Override
                    public void onNext(Response<ScanBarCodeResponse> searchFood) {
                        if (searchFood.code() == 200){
                            Bundle  bundle = new Bundle();
                            bundle.putString("upc",upc);
                            FireBaseAnalyticsHandler.logEventNew("food_success_via_open_fact_query",bundle);
                            apiCallbacks.onSuccess(searchFood.body());
                        }
                        else if (searchFood.code() == 404){
                            Bundle  bundle = new Bundle();
                            bundle.putString("upc",upc);
                            FireBaseAnalyticsHandler.logEventNew("food_failed_via_open_fact_query",bundle);
                            apiCallbacks.onFailed(searchFood.message());
                        }
                        else {
                            apiCallbacks.onFailed(searchFood.message());
                        }
                    }
                });
    }

    /**
     * The map holds q followed by the credentials; no nutrition-type entry is sent here.
     */
    public void searchAutoComplete(final String query,final APICallbacks<T> apiCallbacks){

        final LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
        map.put("q",query);
        map.put("app_id","YOUR_APP_ID");
        map.put("app_key","YOUR_APP_KEY");
        mApiInterface.searchAutoCompleteFood(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<List<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        apiCallbacks.onFailed("");
                        CustomKeysAndValues myCustomKeysAndValues = new CustomKeysAndValues.Builder()
                                .putString("error",e.toString())
                                .putString("query",query)
                                .putString("map",new Gson().toJson(withoutCredentials(map)))
                                .build();
                        FirebaseCrashlytics.getInstance().setCustomKeys(myCustomKeysAndValues);
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Food Search Failed Auto Complete"));

                    }

                    @Override
                    public void onNext(Response<List<String>> searchAutoCompleteFood) {

                        // No status check: Retrofit's body() is null for a non-2xx response, so
                        // the callback would receive null while the success event is still logged.
                        apiCallbacks.onSuccess(searchAutoCompleteFood.body());
                        FireBaseAnalyticsHandler.logEvent("food_result_success","FoodSuccessful");


                    }
                });
    }

    /**
     * url is handed to the API as given; no query map is built here.
     */
    public void searchMoreFood(String url,final APICallbacks<T> apiCallbacks){

        mApiInterface.searchMoreFood(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SearchNewResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure an analytics event is logged and apiCallbacks is told.
                        FireBaseAnalyticsHandler.logEvent("food_result_failed",url );
                        apiCallbacks.onFailed("");
                    }

                    @Override
                    public void onNext(Response<SearchNewResponse> searchFood) {
                        // Like the autocomplete path, the body goes to onSuccess without a status
                        // check.
                        apiCallbacks.onSuccess(searchFood.body());
                        FireBaseAnalyticsHandler.logEvent("food_result_success","FoodSuccessful");

                    }
                });
    }


    /**
     * The observer receives FoodDetail itself rather than a Response, so with Retrofit's Rx
     * adapter non-2xx statuses also arrive through onError. The raw APICallbacks type leaves the
     * result untied to T.
     */
    public void getFoodDetail(FoodJsonBody foodJsonBody,final APICallbacks apiCallbacks){


        final LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
        map.put("app_id","YOUR_APP_ID");
        map.put("app_key","YOUR_APP_KEY");
        mApiInterfaceForPost.foodDetailAPI(map,foodJsonBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<FoodDetail>() {
                    @Override
                    public void onError(Throwable e) {
                        // The Crashlytics message embeds the error text and the request body as
                        // JSON; the analytics event below uses the body's toString instead.
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Food detail failed throwable: "+e.getMessage()+" "+new Gson().toJson(foodJsonBody) ));

                        apiCallbacks.onFailed("Unable to get detail. Please try later");
                        FireBaseAnalyticsHandler.logEvent("food_detail_failed",foodJsonBody.toString() );

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(FoodDetail foodDetail) {
                        apiCallbacks.onSuccess(foodDetail);
                        FireBaseAnalyticsHandler.logEvent("food_detail_success","FoodDetailSuccessful");


                    }
                });
    }

    /**
     * Insertion runs in the background and nothing is reported back, so the caller cannot tell
     * when it finishes.
     */
    public void saveAllFood(List<FoodDetail> foodDetailList){
        new BackGroundTaskForInsertAll().execute(foodDetailList);
    }

    private class BackGroundTaskForInsertAll extends AsyncTask<List<FoodDetail>,Void, Void>{
        @Override
        protected Void doInBackground(List<FoodDetail>... foodDetails) {
            // execute is called with one list, read at index 0.
            List<FoodDetail> foodDetailList = foodDetails[0];
            mFoodDetailDao.insertAll(foodDetailList);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * The tag is stored in a field that the background task copies when it is created.
     */
    public void getSavedRecipe(String tag,FoodItemCallback foodItemCallback){
        this.mTag = tag;
        new BackGroundTaskForfetchData().execute(foodItemCallback);

    }

    private class BackGroundTaskForfetchData extends AsyncTask<FoodItemCallback,Void, List<FoodDetail>>{
        FoodItemCallback mFoodItemCallback;
        private final String mTaskTag = mTag;
        @Override
        protected List<FoodDetail> doInBackground(FoodItemCallback... foodItemCallbacks) {
            mFoodItemCallback = foodItemCallbacks[0];
            // Three outcomes. A null tag loads every saved item; a tag containing "$" (e.g.
            // "abc$1") yields null without touching the DAO; any other tag is looked up through
            // findFoodByDateWiseItemsPlans.
            if (mTaskTag != null){
                if (mTaskTag.contains("$")){
                    return null;
                }
                else{
                    return mFoodDetailDao.findFoodByDateWiseItemsPlans(mTaskTag);
                }
            }
            return mFoodDetailDao.findAllFoodItems();
        }
        @Override
        protected void onPostExecute(List<FoodDetail> savedFood) {
            super.onPostExecute(savedFood);
            // Runs on the main thread and passes the null from a "$" tag straight through, so
            // savedFood must accept null.
            mFoodItemCallback.savedFood(savedFood);
        }
    }

}
