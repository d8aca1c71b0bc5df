/*
 * Loads recipe lists cache first. It observes saved hits stored under a query string and flag; if
 * any exist they go to the view, otherwise the recipes are fetched through RecipeRepository.
 * Fetched hits are tagged with the flag and the encoded query, inserted through the DAO, and then
 * reported to the view. The cache key comes from mapToString(params), so lookup and insert use the
 * same string only when the map iterates its entries in the same order. Results are delivered on
 * the injected mScheduler.
 */
package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;

import com.jalrorex.healthydiet.api.APICallbacks;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.dao.RecipeForFragmentDao;
import com.jalrorex.healthydiet.db.RecipesDb;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseForFragment;
import com.jalrorex.healthydiet.repositry.RecipeRepository;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SeeMorePresenter {

    private RecipeRepository recipeRepository;
    private RecipesDb mAppDatabase;
    private RecipeForFragmentDao mHitsDao;

    private MainPresenterView mMainPresenterView;


    public void setMainPresenterView(MainPresenterView mainPresenterView) {
        this.mMainPresenterView = mainPresenterView;
    }

    private Scheduler mScheduler;


    @Inject
    public SeeMorePresenter(ApiInterface apiInterface, RecipesDb appDatabase, Scheduler mainScheduler, RecipeForFragmentDao hitsDao) {
        this.mAppDatabase = appDatabase;
        this.mScheduler = mainScheduler;
        this.mHitsDao = hitsDao;
        recipeRepository = new RecipeRepository(apiInterface);
    }


    /**
     * Progress is switched on before observing and off on every emission. Because the observer
     * runs for each emission, every empty emission starts a remote fetch.
     */
    public void getAllTopRatedRecipes(LifecycleOwner lifecycleOwner, Map<String, String> params, String flag) {

        mMainPresenterView.showProgress(true);
        String mappedQuery = params.get("mealType");

        String query = mapToString(params);

        mHitsDao.findSavedHits(query, flag).observe(lifecycleOwner, recipeHitsForFragments -> {
            mMainPresenterView.showProgress(false);

            if (recipeHitsForFragments.size() > 0) {
                mMainPresenterView.savedRecipes(recipeHitsForFragments);
            } else {
                FireBaseAnalyticsHandler.logEvent("first_time_recipe_attempt", "FirstTimeRecipeAttempt");
                // Observable.just evaluates fetchFromRemote immediately on the observer's thread,
                // so the request starts here. The Observable only wraps its null return, and the
                // schedulers have no effect on the fetch.
                Observable.just(fetchFromRemote(params, flag))
                        .observeOn(mScheduler).subscribeOn(Schedulers.io())
                        .subscribe();
            }

        });

    }

    /**
     * Joins entries as key=value pairs separated by "&" and URL-encodes both sides in UTF-8; a
     * null key or value becomes empty. For example, q="chicken soup" and mealType="Lunch" give
     * "q=chicken+soup&mealType=Lunch", in the map's iteration order.
     */
    public static String mapToString(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();

        for (String key : map.keySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            String value = map.get(key);
            try {
                stringBuilder.append((key != null ? URLEncoder.encode(key, "UTF-8") : ""));
                stringBuilder.append("=");
                stringBuilder.append(value != null ? URLEncoder.encode(value, "UTF-8") : "");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this only turns the checked exception
                // into an unchecked one.
                throw new RuntimeException("This method requires UTF-8 encoding support", e);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Always returns null; the results come through the APICallbacks and nested subscriptions
     * instead.
     */
    private Observable fetchFromRemote(Map<String, String> params, String flag) {
        mMainPresenterView.showProgress(true);

        // Built the same way as the lookup key in getAllTopRatedRecipes, so the inserted rows
        // carry the string that findSavedHits searches for.
        String query = mapToString(params);
        recipeRepository.getListOfRecipesForFragment(params, new APICallbacks() {
            @Override
            public void onSuccess(Object object) {
                mMainPresenterView.showProgress(false);

                RecipeResponseForFragment recipeResponseForFragment = (RecipeResponseForFragment) object;
                // addToDataBase runs right away on the callback's thread, because just evaluates
                // its argument; the computation scheduler only governs the subscription.
                Observable.just(addToDataBase(recipeResponseForFragment, query, flag))
                        .observeOn(mScheduler).subscribeOn(Schedulers.computation())
                        .subscribe(new Action1<List<RecipeHitsForFragment>>() {
                            @Override
                            public void call(List<RecipeHitsForFragment> hitsForFragments) {
                                // fromCallable, unlike just, delays insertAll until subscription,
                                // so the write actually runs on io.
                                Observable.fromCallable(() -> mHitsDao.insertAll(hitsForFragments))
                                        .observeOn(mScheduler).subscribeOn(Schedulers.io())
                                        .subscribe(new Action1<long[]>() {
                                            @Override
                                            public void call(long[] longs) {
                                                mMainPresenterView.showProgress(false);
                                                // The response's query is set to the raw mealType
                                                // value, not to the encoded cache key.
                                                recipeResponseForFragment.setQuery(params.get("mealType"));
                                                mMainPresenterView.onSuccess(recipeResponseForFragment);
                                            }
                                        });
                            }
                        });

            }

            @Override
            public void onFailed(String errorMessage) {
                mMainPresenterView.showProgress(false);
                mMainPresenterView.onFailed("");
            }
        });
        return null;
    }

    /**
     * Writes nothing itself; it tags each hit in place with the flag and the encoded query and
     * collects them for insertAll. The try covers only the label handling, and an exception there
     * drops that hit from the list.
     */
    private List<RecipeHitsForFragment> addToDataBase(RecipeResponseForFragment response, String queryItem, String queryFlag) {
        mMainPresenterView.showProgress(true);

        List<RecipeHitsForFragment> recipeHitsForFragmentList = new ArrayList<>();
        for (int i = 0; i < response.getHits().size(); i++) {
            RecipeHitsForFragment hit = response.getHits().get(i);
            hit.setFoodType(queryFlag);
            hit.setQueryItem(queryItem);

            RecipeHitsDetail detail = hit.getRecipe();
            String label = detail.getLabel();
            try {
                detail.setLabel(label);
                hit.setRecipe(detail);
                recipeHitsForFragmentList.add(hit);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return recipeHitsForFragmentList;

    }

    public void getRecentRecipes(String foodType) {
        // findRecent runs on io and the list goes to the view on mScheduler; with no error handler
        // in the chain, a failure produces no view callback.
        Observable.fromCallable(() -> mHitsDao.findRecent(foodType))
                .observeOn(mScheduler).subscribeOn(Schedulers.io())
                .doOnNext(recipeHitsForFragments -> {
                    mMainPresenterView.listFetched(recipeHitsForFragments);
                }).subscribe();
    }

    public interface MainPresenterView {
        void showProgress(boolean isShowing);

        void savedRecipes(List<RecipeHitsForFragment> hitsForFragments);

        void onSuccess(RecipeResponseForFragment recipeResponseForFragment);

        void onFailed(String failed);

        void listFetched(List<RecipeHitsForFragment> recipeHitsForFragments);
    }


}
