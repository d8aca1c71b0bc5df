/*
 * Calls the food presenters and repositories directly, pointing them at LocalService's local
 * endpoints and at Room databases opened on the app's own file names. Presenter callbacks are
 * turned into short strings in the synchronized events list, and each step waits for a given
 * number of events before the next call, so asynchronous answers are checked in a known order.
 * Repositories answer through callbacks into local lists, which are polled the same way. Tests
 * cover search, autocomplete and barcode lookups, saved food details, the recipe cache,
 * measurements and diet plan rows, including empty results and a server that is down.
 */
package com.jalrorex.healthydiet;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.room.Room;

import com.jalrorex.healthydiet.api.ApiConstants;
import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.db.NewMeasurementDb;
import com.jalrorex.healthydiet.db.RecipesDb;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.FoodJsonBody;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseForFragment;
import com.jalrorex.healthydiet.model.ScanBarCodeResponse;
import com.jalrorex.healthydiet.model.WeightLogger;
import com.jalrorex.healthydiet.model.fatsecretsearch.FoodsSearchResponse;
import com.jalrorex.healthydiet.model.new_measurements.NewMeasurement;
import com.jalrorex.healthydiet.model.search_new.HintsItem;
import com.jalrorex.healthydiet.model.search_new.SearchNewResponse;
import com.jalrorex.healthydiet.model.upc.FatSecretUPCResponse;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.NewMeasurementPreseneter;
import com.jalrorex.healthydiet.presentar.SearchFoodPresenter;
import com.jalrorex.healthydiet.presentar.SeeMorePresenter;
import com.jalrorex.healthydiet.repositry.DietAndExerciseDataRepository;
import com.jalrorex.healthydiet.repositry.FoodDatabaseRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.android.schedulers.AndroidSchedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job H8: the food presenters and repositories against the local food service and the app's
 * database files (opened as di/AppModule opens them).
 */
@RunWith(RobolectricTestRunner.class)
public class FoodServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because presenters call back on io or main threads while the test thread reads
     * the list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private AppDatabase appDb;

    @Before
    public void start() throws Exception {
        // LocalService is started before each test so every presenter has an endpoint to reach.
        LocalService.start();
        appDb = Room.databaseBuilder(app, AppDatabase.class, "recipe_cfast.db").allowMainThreadQueries().build();
    }

    private static String labels(SearchNewResponse response) {
        // Labels are joined with commas, so an empty hint list gives "", as in "found:".
        return response.getHints().stream().map(h -> h.getFood().getLabel()).collect(Collectors.joining(","));
    }

    /** Records what the presenter tells its view. */
    private SearchFoodPresenter searchPresenter(String baseUrl) {
        // The API comes from LocalService for the given base URL, so passing the down URL makes
        // every request fail.
        SearchFoodPresenter presenter = new SearchFoodPresenter(LocalService.api(baseUrl), appDb.customFoodDao());
        presenter.setSearchFoodView(new SearchFoodPresenter.SearchFoodView() {
            // Each callback records one tagged string. The tag tells which callback fired, and the
            // rest holds the labels, names or message that mattered.
            public void fatSecretFoodResponse(FatSecretUPCResponse r) { events.add("fatSecret:" + r.getFoodId().getValue()); }
            public void customFoodAdded(CustomFood f) { events.add("added:" + f.getCustomfood()); }
            public void fatSecretApiFailed() { events.add("fatSecretFailed"); }
            public void foodResponse(FoodsSearchResponse r) { events.add("fatSecretFoods"); }
            public void searchedData(SearchNewResponse r) { events.add("found:" + labels(r)); }
            public void searchedDataBarCode(SearchNewResponse r) { events.add("barcode:" + labels(r)); }
            public void barCodeScannedFood(ScanBarCodeResponse r) { events.add("product:" + r.getProduct().getProductName()); }
            public void searchFailed(String message, boolean isUpc) { events.add("failed:" + message + ":" + isUpc); }
            public void searchFailedUsingUpc(String message) { events.add("productFailed"); }
            public void searchedAutoData(List<String> s) { events.add("auto:" + String.join(",", s)); }
        });
        return presenter;
    }

    /**
     * The count is cumulative over the whole test, so each step waits for one more event than the
     * previous one.
     */
    private void awaitEvents(int count) throws InterruptedException {
        LocalService.await(() -> events.size() >= count);
    }

    @Test
    public void foodSearchPagesAutocompleteAndLookups() throws Exception {
        SearchFoodPresenter presenter = searchPresenter(ApiConstants.BASEURL);
        presenter.searchFood("apple", false);
        awaitEvents(1);
        // A follow-up page is requested by its full URL and answers with the next part of the same
        // search.
        presenter.searchMoreFood(ApiConstants.BASEURL + "api/food-database/v2/parser?ingr=apple&session=3&app_id=a&app_key=k");
        awaitEvents(2);
        presenter.searchAutoCompleteFood("app");
        awaitEvents(3);
        presenter.searchFoodBarCode("0048500202791", true);
        awaitEvents(4);
        // Open Food Facts and FatSecret base URLs come from system properties, so those lookups go
        // to separate local endpoints.
        presenter.searchFoodUsingUPC(System.getProperty("openfoodfacts.base.url") + "api/v0/product/3017620422003.json", "3017620422003");
        awaitEvents(5);
        presenter.searchFoods(System.getProperty("fatsecret.base.url")
                + "rest/server.api?method=foods.search&search_expression=oat&oauth_consumer_key=k&oauth_signature=s", 0, "oat");
        awaitEvents(6);
        presenter.addCustomFood(new CustomFood("Soup", 120, "cup", "1", "2", "3"));
        awaitEvents(7);
        // The calls are serialized by awaitEvents, so the seven events must arrive in exactly this
        // order.
        assertEquals(Arrays.asList("found:Apple,Apple juice,Applesauce", "found:Apple pie",
                "auto:apple,apple juice,applesauce,apple pie", "barcode:Apple juice",
                "product:Hazelnut cocoa spread", "fatSecretFoods", "added:Soup"), events);
    }

    @Test
    public void emptyAndUnknownResults() throws Exception {
        SearchFoodPresenter presenter = searchPresenter(ApiConstants.BASEURL);
        presenter.searchFood("zzz", false);
        awaitEvents(1);
        presenter.searchAutoCompleteFood("zzz");
        awaitEvents(2);
        // The second argument true marks a barcode search; an unknown code must fail with isUpc
        // reported as true.
        presenter.searchFood("111111111111", true);
        awaitEvents(3);
        presenter.searchFoodUsingUPC(System.getProperty("openfoodfacts.base.url") + "api/v0/product/111111111111.json", "111111111111");
        awaitEvents(4);
        // An unknown text search still succeeds, just with an empty label list.
        assertEquals("found:", events.get(0));
        assertEquals("auto:", events.get(1));
        assertTrue(events.get(2), events.get(2).startsWith("failed:") && events.get(2).endsWith(":true"));
        assertEquals("productFailed", events.get(3));
    }

    @Test
    public void serverDownIsReportedAsFailure() throws Exception {
        // downUrl gives a base URL with nothing answering, so every call fails at the network
        // level.
        String down = LocalService.downUrl();
        SearchFoodPresenter presenter = searchPresenter(down);
        presenter.searchFood("apple", false);
        awaitEvents(1);
        presenter.searchAutoCompleteFood("app");
        awaitEvents(2);
        presenter.searchFoodUsingFatSecretUPC(down + "rest/server.api?method=food.find_id_for_barcode&barcode=1", "1");
        awaitEvents(3);
        // The text search reports an empty message, the autocomplete reports "auto", and the
        // FatSecret barcode lookup uses its own failure callback.
        assertEquals(Arrays.asList("failed::false", "failed:auto:false", "fatSecretFailed"), events);
    }

    @Test
    public void nutrientsOfChosenFoodsAreSavedForTheDay() throws Exception {
        // The POST interface is built here with Gson and RxJava adapters against the same base
        // URL.
        APIInterfaceForPost post = new Retrofit.Builder().baseUrl(ApiConstants.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(APIInterfaceForPost.class);
        FoodDatabaseRepository<Object> repository = new FoodDatabaseRepository<>(
                LocalService.api(ApiConstants.BASEURL), appDb, appDb.foodDetailDao(), post);
        List<FoodDetail> details = new ArrayList<>();
        // Asks for the details of 2 units of one food, named by its measure URI and food id.
        repository.getFoodDetail(new FoodJsonBody(Collections.singletonList(new FoodJsonBody.Ingredient(
                2, ApiConstants.BASEURL + "measures#Large", "food_boiled_egg"))), new com.jalrorex.healthydiet.api.APICallbacks() {
            public void onSuccess(Object o) { details.add((FoodDetail) o); }
            public void onFailed(String m) { events.add(m); }
        });
        LocalService.await(() -> !details.isEmpty());
        FoodDetail eggs = details.get(0);
        assertEquals(155, eggs.getCalories());
        // The protein field is spelled "protien" in the model, and the test reads it as it stands.
        assertEquals(12.6, eggs.getTotalNutrients().protien.getQuantity(), 0.001);

        // The tag holds a date and a meal name joined by "$"; the later lookup passes only the
        // date.
        eggs.tag = "2026-12-17$Breakfast";
        repository.saveAllFood(details);
        List<List<FoodDetail>> saved = new ArrayList<>();
        // saveAllFood stores asynchronously, so the check waits until the table holds one row
        // before reading back.
        LocalService.await(() -> appDb.foodDetailDao().findAllFoodItems().size() == 1);
        repository.getSavedRecipe("2026-12-17", saved::add);
        LocalService.await(() -> !saved.isEmpty());
        assertEquals(155, saved.get(0).get(0).getCalories());

        // An unknown food id must end in the repository's fixed failure message, not in onSuccess.
        repository.getFoodDetail(new FoodJsonBody(Collections.singletonList(new FoodJsonBody.Ingredient(
                1, "none", "no_such_food"))), new com.jalrorex.healthydiet.api.APICallbacks() {
            public void onSuccess(Object o) { }
            public void onFailed(String m) { events.add(m); }
        });
        awaitEvents(1);
        assertEquals("Unable to get detail. Please try later", events.get(0));
    }

    @Test
    public void topRatedRecipesComeFromTheCacheOnceFetched() throws Exception {
        // The recipe cache lives in its own database file, separate from recipe_cfast.db.
        RecipesDb recipesDb = Room.databaseBuilder(app, RecipesDb.class, "recipes_fragment_cfast.db").allowMainThreadQueries().build();
        List<String> fetched = new ArrayList<>();
        SeeMorePresenter presenter = new SeeMorePresenter(LocalService.api(ApiConstants.BASEURL), recipesDb,
                AndroidSchedulers.mainThread(), recipesDb.recipeForFragmentDao());
        presenter.setMainPresenterView(new SeeMorePresenter.MainPresenterView() {
            public void showProgress(boolean isShowing) { }
            public void savedRecipes(List<RecipeHitsForFragment> hits) { events.add("cached:" + names(hits)); }
            public void onSuccess(RecipeResponseForFragment response) { events.add("fetched:" + names(response.getHits())); }
            public void onFailed(String failed) { events.add("failed"); }
            public void listFetched(List<RecipeHitsForFragment> hits) { fetched.add(names(hits)); }
        });
        // A lifecycle owner moved to RESUMED, so lifecycle-aware observers in the presenter
        // receive updates.
        LifecycleRegistry lifecycle = new LifecycleRegistry(() -> null);
        LifecycleOwner owner = () -> lifecycle;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        Map<String, String> params = new HashMap<>();
        params.put("mealType", "lunch");
        params.put("app_id", "a");
        params.put("app_key", "k");
        presenter.getAllTopRatedRecipes(owner, params, "top_rated");
        LocalService.await(() -> events.contains("cached:Egg salad,Chicken and rice bowl"));
        // The first request reports the fetched response first; the cached list arrives after it
        // has been stored.
        assertEquals("fetched:Egg salad,Chicken and rice bowl", events.get(0));

        events.clear();
        // Asked again with the same key, the presenter answers only from the cache, with no fetch
        // event.
        presenter.getAllTopRatedRecipes(owner, params, "top_rated");
        awaitEvents(1);
        assertEquals(Collections.singletonList("cached:Egg salad,Chicken and rice bowl"), events);

        presenter.getRecentRecipes("top_rated");
        LocalService.await(() -> !fetched.isEmpty());
        // getRecentRecipes delivers the same two recipes in a different order than the fetch.
        assertEquals("Chicken and rice bowl,Egg salad", fetched.get(0));

        // Same cache database but a down server, so the dinner request can only fail; the expected
        // failure message is empty.
        SeeMorePresenter offline = new SeeMorePresenter(LocalService.api(LocalService.downUrl()), recipesDb,
                AndroidSchedulers.mainThread(), recipesDb.recipeForFragmentDao());
        events.clear();
        offline.setMainPresenterView(new SeeMorePresenter.MainPresenterView() {
            public void showProgress(boolean isShowing) { }
            public void savedRecipes(List<RecipeHitsForFragment> hits) { }
            public void onSuccess(RecipeResponseForFragment response) { }
            public void onFailed(String failed) { events.add("failed:" + failed); }
            public void listFetched(List<RecipeHitsForFragment> hits) { }
        });
        params.put("mealType", "dinner");
        offline.getAllTopRatedRecipes(owner, params, "top_rated");
        awaitEvents(1);
        assertEquals("failed:", events.get(0));
    }

    private static String names(List<RecipeHitsForFragment> hits) {
        return hits.stream().map(h -> h.getRecipe().getLabel()).collect(Collectors.joining(","));
    }

    @Test
    public void measurementsAreAddedAndReadBack() throws Exception {
        NewMeasurementDb db = Room.databaseBuilder(app, NewMeasurementDb.class, "newmeasurement_cfast.db").allowMainThreadQueries().build();
        // The presenter takes both the measurement DAO and the weight DAO from the app database.
        NewMeasurementPreseneter presenter = new NewMeasurementPreseneter(db.newMeasurementDao(), appDb.weightDao());
        presenter.setNewMeasurementView(new NewMeasurementPreseneter.NewMeasurementView() {
            public void measurementAdded() { events.add("added"); }
            public void measurementFetched(String tag, List<NewMeasurement> list) { events.add(tag + ":" + values(list)); }
            public void measurementFetchedForWeight(String tag, List<NewMeasurement> list) { events.add("weight " + tag + ":" + values(list)); }
            public void weightAdded() { events.add("weightAdded"); }
        });
        presenter.addMeasurement(measurement("Waist", 82));
        presenter.addMeasurement(measurement("Hips", 96));
        // Both inserts are confirmed before reads begin, so each fetch sees its row.
        awaitEvents(2);
        presenter.fetchMeasurementWithTag("Waist");
        presenter.fetchMeasurementWithTagWeight("Hips");
        WeightLogger weight = new WeightLogger();
        weight.weight = 70.5f;
        presenter.saveWeight(weight);
        presenter.getAllMeasurements(app);
        awaitEvents(5);
        assertEquals(Arrays.asList("added", "added"), events.subList(0, 2));
        // the three calls answer from io threads, in any order
        assertEquals(new HashSet<>(Arrays.asList("Waist:82.0", "weight Hips:96.0", "weightAdded")), new HashSet<>(events.subList(2, 5)));
        // Adding measurements also sets the first-measurement flag, which is polled because it is
        // set asynchronously.
        LocalService.await(() -> Prefs.isFirstMeasurementAdded(app));
        assertEquals(70.5f, appDb.weightDao().findAllWeights().get(0).weight, 0f);
    }

    private static NewMeasurement measurement(String tag, float value) {
        NewMeasurement m = new NewMeasurement();
        m.tag = tag;
        m.value = value;
        // All measurements use centimetres; only the tag and value differ.
        m.unit = "cm";
        return m;
    }

    private static String values(List<NewMeasurement> list) {
        // Values print as floats, so 82 becomes "82.0".
        return list.stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.joining(","));
    }

    @Test
    public void dietPlanEntriesByDayAndByDate() throws Exception {
        // The plan row is inserted with raw SQL, bypassing the DAO, so the repository reads data
        // it did not write.
        appDb.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO DietAndExercisePlan (dayName, dietType, dataType, selecteddate) VALUES (?, ?, ?, ?)",
                new Object[]{"Monday", "Keto", "food", "2026-12-14"});
        DietAndExerciseDataRepository repository = new DietAndExerciseDataRepository(appDb.dietPlanAndExerciseDao());
        List<Integer> sizes = new ArrayList<>();
        repository.getDietTypeData("Monday", "Keto", plans -> sizes.add(plans.size()));
        LocalService.await(() -> sizes.size() == 1);
        // Same diet type but a different date than the inserted row, so the date query must return
        // 0 rows while the day query returns 1.
        repository.getDietTypeDataForDate("2026-12-15", "Keto", plans -> sizes.add(plans.size()));
        LocalService.await(() -> sizes.size() == 2);
        assertEquals(Arrays.asList(1, 0), sizes);
    }
}
