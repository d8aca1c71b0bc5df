/*
 * Supplies the application-wide singletons for the graph: two Retrofit API clients over OkHttp, an
 * HTTP cache, six Room databases with the DAOs taken from them, the main-thread Rx scheduler and
 * two UI helper objects. Every provider is marked @Singleton, so the component runs each one at
 * most once and reuses its result. DAO providers take their database as a parameter, so requesting
 * any DAO first builds that database. The Application arrives through the component builder, and
 * provideContext also stores it in a field that getCache reads, which ties those two providers
 * together.
 */
package com.jalrorex.healthydiet.di;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiConstants;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.dao.ActivityTrackDao;
import com.jalrorex.healthydiet.dao.AddMeasurementDao;
import com.jalrorex.healthydiet.dao.CustomActivityDao;
import com.jalrorex.healthydiet.dao.CustomFoodDao;
import com.jalrorex.healthydiet.dao.DietPlanAndExerciseDao;
import com.jalrorex.healthydiet.dao.DietPlanDao;
import com.jalrorex.healthydiet.dao.FoodDetailDao;
import com.jalrorex.healthydiet.dao.HitsDao;
import com.jalrorex.healthydiet.dao.MealDao;
import com.jalrorex.healthydiet.dao.MeasurementDataDao;
import com.jalrorex.healthydiet.dao.NewMeasurementDao;
import com.jalrorex.healthydiet.dao.RecipeForFragmentDao;
import com.jalrorex.fasting.ui.db.ShoppingListDao;
import com.jalrorex.healthydiet.dao.StepsDao;
import com.jalrorex.healthydiet.dao.WaterDao;
import com.jalrorex.healthydiet.dao.WeightDao;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.db.DietPlanDb;
import com.jalrorex.healthydiet.db.MealDb;
import com.jalrorex.healthydiet.db.NewMeasurementDb;
import com.jalrorex.healthydiet.db.RecipesDb;
import com.jalrorex.fasting.ui.db.ShoppingDataBase;
import com.jalrorex.healthydiet.helpers.SnackBarHandler;
import com.jalrorex.healthydiet.utils.ProgressDialogHandler;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

@Module
public class AppModule {

    /**
     * Log tag for the interceptor's debug message.
     */
    private static final String TAG = "ServiceGenerator";

    /**
     * Each getter below builds its client only while the matching field is still null and returns
     * the stored instance after that.
     */
    public ApiInterface mApiInterface;
    public APIInterfaceForPost mApiInterfaceForPost;

    /**
     * Null until provideContext has run; getCache reads it instead of its own parameter.
     */
    public Application application;

    /**
     * Stores the bound Application for getCache and hands out the application-wide context, not
     * the Application object itself.
     */
    @Provides
    @Singleton
    Context provideContext(Application application){
        this.application = application;
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    ApiInterface getApiInterface(Cache cache){
        if(mApiInterface==null) {
            // Connect, write and read timeouts are each 5 minutes (300 s), so a stalled request
            // fails only after that long. The Stetho network interceptor sees each request as it
            // goes over the network.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
            // Gson turns JSON bodies into model objects, and the RxJava call adapter lets
            // interface methods return rx Observables instead of plain Calls.
            mApiInterface = new Retrofit.Builder()
                    .baseUrl(ApiConstants.BASEURL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return mApiInterface;
    }


    /**
     * Limit is 10 * 1024 * 1024 = 10,485,760 bytes in the app cache directory. The body uses the
     * application field, and it relies on Dagger resolving the Context parameter first, which runs
     * provideContext and sets that field.
     */
    @Provides
    @Singleton
    Cache getCache(Context context){
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(application.getCacheDir(),cacheSize);
        return cache;
    }

    /**
     * Built the same way as getApiInterface and with the same base URL, but it uses its own
     * OkHttpClient and yields the separate post interface type.
     */
    @Provides
    @Singleton
    APIInterfaceForPost getApiInterfaceForPost(Cache cache){
        if(mApiInterfaceForPost==null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
            mApiInterfaceForPost = new Retrofit.Builder()
                    .baseUrl(ApiConstants.BASEURL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(APIInterfaceForPost.class);
        }
        return mApiInterfaceForPost;
    }


    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_PRAGMA = "Pragma";

    private static Interceptor networkInterceptor(){
        Interceptor networkInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Log.d(TAG, "network interceptor: called.");

                Response response = chain.proceed(chain.request());

                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(5, TimeUnit.SECONDS)
                        .build();


                return response.newBuilder()
                        .removeHeader(HEADER_PRAGMA)
                        .removeHeader(HEADER_CACHE_CONTROL)
                        .header(HEADER_CACHE_CONTROL, cacheControl.toString())
                        .build();
            }
        };
        return networkInterceptor;
    }


    /**
     * Main database file; most of the DAO providers below draw from this one instance.
     * allowMainThreadQueries turns off Room's check that otherwise throws when a query runs on the
     * main thread. fallbackToDestructiveMigration makes Room drop and recreate all tables, losing
     * stored rows, when the schema version changes and no migration is registered.
     */
    @Provides
    @Singleton
    AppDatabase provideDb(Application application){
        return Room.databaseBuilder(application, AppDatabase.class, "recipe_cfast.db")
                .allowMainThreadQueries().
                        fallbackToDestructiveMigration().
                        build();
    }

    /**
     * Shopping data lives in its own file with the same main-thread and destructive-migration
     * settings, so a version bump without a migration clears it.
     */
    @Provides
    @Singleton
    ShoppingDataBase provideshoppigDb(Application application){
        return Room.databaseBuilder(application, ShoppingDataBase.class, "shopping_cfast.db")
                .allowMainThreadQueries().
                        fallbackToDestructiveMigration().
                        build();
    }

    /**
     * Separate diet plan file; it follows the same rule of wiping its tables on an unmigrated
     * version change.
     */
    @Provides
    @Singleton
    DietPlanDb provideDietPlanDb(Application application){
        return Room.databaseBuilder(application, DietPlanDb.class, "dietplan_cfast.db")
                .allowMainThreadQueries().
                        fallbackToDestructiveMigration().
                        build();
    }

    /**
     * Meal data gets its own file, built with the same two Room options as the others.
     */
    @Provides
    @Singleton
    MealDb mealDb(Application application){
        return Room.databaseBuilder(application, MealDb.class, "meal_cfast.db").
                allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    /**
     * Own file for the newer measurement entries, apart from the measurement DAOs in the main
     * database.
     */
    @Provides
    @Singleton
    NewMeasurementDb newMeasurementDb(Application application){
        return Room.databaseBuilder(application, NewMeasurementDb.class, "newmeasurement_cfast.db").
                allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    /**
     * Recipe data for fragments is kept in a fifth separate file under the same settings.
     */
    @Provides
    @Singleton
    RecipesDb provideRecipesDb(Application application){
        return Room.databaseBuilder(application, RecipesDb.class, "recipes_fragment_cfast.db")
                .allowMainThreadQueries().
                        fallbackToDestructiveMigration().
                        build();
    }

    /**
     * The DAOs from here through provideBodyMeasurementDao, apart from the shopping one, come from
     * the single AppDatabase instance, so they all read and write the same file.
     */
    @Provides
    @Singleton
    HitsDao provideUserDao(AppDatabase db){
        return db.hitsDao();
    }

    @Provides
    @Singleton
    FoodDetailDao provideFoodDetailDao(AppDatabase appDatabase){
        return appDatabase.foodDetailDao();
    }

    @Provides
    @Singleton
    StepsDao provideStepsDao(AppDatabase appDatabase){
        return appDatabase.stepsDao();
    }

    @Provides
    @Singleton
    WeightDao providesWeightDao(AppDatabase appDatabase){
        return  appDatabase.weightDao();
    }

    @Provides
    @Singleton
    CustomActivityDao provideCustomActivityDao(AppDatabase appDatabase){
        return appDatabase.customActivityDao();
    }

    @Provides
    @Singleton
    CustomFoodDao provideCustomFoodDao(AppDatabase appDatabase){
        return appDatabase.customFoodDao();
    }

    @Provides
    @Singleton
    WaterDao provideWaterDao(AppDatabase appDatabase){
        return appDatabase.waterDao();
    }

    /**
     * This DAO comes from the main AppDatabase file.
     */
    @Provides
    @Singleton
    DietPlanAndExerciseDao provideDietPlanAndExerciseDao(AppDatabase dietPlanAndExerciseDb){
        return dietPlanAndExerciseDb.dietPlanAndExerciseDao();
    }

    /**
     * Drawn from the shopping database, not from AppDatabase.
     */
    @Provides
    @Singleton
    ShoppingListDao provideShoppingListDao(ShoppingDataBase shoppingDataBase){
        return shoppingDataBase.shoppingListDao();
    }

    @Provides
    @Singleton
    ActivityTrackDao provideActivityTrackDao(AppDatabase appDatabase){
        return appDatabase.activityTrackDao();
    }

    @Provides
    @Singleton
    AddMeasurementDao provideAddMeasurementDao(AppDatabase appDatabase){
        return appDatabase.addMeasurementDao();
    }

    @Provides
    @Singleton
    MeasurementDataDao provideBodyMeasurementDao(AppDatabase appDatabase){
        return  appDatabase.measurementDataDao();
    }

    /**
     * Each of the last four DAOs is taken from its own dedicated database built above.
     */
    @Provides
    @Singleton
    DietPlanDao provideDietPlanDao(DietPlanDb dietPlanDb){
        return dietPlanDb.dietPlanDao();
    }

    @Provides
    @Singleton
    MealDao provideMealDao(MealDb mealDb){
        return mealDb.mealDao();
    }

    @Provides
    @Singleton
    RecipeForFragmentDao provideRecipeFragmentDao(RecipesDb recipesDb){
        return recipesDb.recipeForFragmentDao();
    }


    @Provides
    @Singleton
    NewMeasurementDao newMeasurementDao(NewMeasurementDb newMeasurementDb){
        return newMeasurementDb.newMeasurementDao();
    }




    class MyInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Decode escaped '&' and '=' in the request URL.
            String url = chain.request().url().toString().replace("%26","&");
            url = url.replace("%3D","=");
            Request.Builder builder = new Request.Builder().url(url);
            request = builder.build();
            Response response = chain.proceed(request);
            return response;
        }
    }

    /**
     * The only unqualified Scheduler binding, so any class that injects a Scheduler gets the
     * Android main-thread one, typically for observeOn so results reach views on the UI thread.
     */
    @Provides
    @Singleton
    Scheduler provideMainSchedulers(){
        return AndroidSchedulers.mainThread();
    }

    /**
     * One instance shared by every injection site for the life of the component.
     */
    @Provides
    @Singleton
    SnackBarHandler getSnackBarHandler() {
        return new SnackBarHandler();
    }



    /**
     * Also shared app-wide, so every class that injects it works with the same handler object.
     */
    @Provides
    @Singleton
    ProgressDialogHandler progressDialogHandler() {
        return new ProgressDialogHandler();
    }

}
