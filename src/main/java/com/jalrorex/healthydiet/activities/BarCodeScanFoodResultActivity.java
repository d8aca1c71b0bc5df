/*
 * Drives a bar code lookup screen. onCreate reads the code from the upc_code extra, starts the
 * first lookup through the injected SearchFoodPresenter and shows a progress dialog. The presenter
 * then answers through the SearchFoodView callbacks below. Each failure callback either retries or
 * starts the next lookup, steered by two boolean flags, while each success callback dismisses the
 * dialog, logs analytics and opens a detail screen before finishing this one. Open Food Facts
 * products are first turned into a CustomFood by addFood and saved through the presenter, and
 * customFoodAdded routes a saved food onward.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.fatsecret.RequestBuilderFatSecret;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.Food;
import com.jalrorex.healthydiet.model.FoodNew;
import com.jalrorex.healthydiet.model.Hints;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.model.ScanBarCodeResponse;
import com.jalrorex.healthydiet.model.fatsecretsearch.FoodsSearchResponse;
import com.jalrorex.healthydiet.model.search_new.HintsItem;
import com.jalrorex.healthydiet.model.search_new.MeasuresItem;
import com.jalrorex.healthydiet.model.search_new.QualifiedItem;
import com.jalrorex.healthydiet.model.search_new.SearchNewResponse;
import com.jalrorex.healthydiet.model.upc.FatSecretUPCResponse;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.SearchFoodPresenter;
import com.jalrorex.healthydiet.utils.ProgressDialogHandler;
import com.jalrorex.healthydiet.utils.StringCons;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen that resolves a scanned or typed bar code into a food. Lookups run as a chain:
 * searchFoodUsingFatSecretUPC first, then searchFoodBarCode (tried twice), then the Open Food
 * Facts product URL. The manual-entry placeholder is shown only after the last lookup fails or its
 * product cannot be saved. Every
 * path that finds a food reuses the incoming intent, so extras such as is_meal, tag and
 * selected_day travel on to the next screen.
 */
public class BarCodeScanFoodResultActivity extends AppCompatActivity implements SearchFoodPresenter.SearchFoodView {

    /**
     * Bar code being looked up. It is set from the upc_code extra, replaced by a manually entered
     * code, and read by every lookup and analytics bundle.
     */
    private  String upc;
    /**
     * Becomes true on the first searchFailed call. While it is false, a bar-code search failure
     * repeats searchFoodBarCode. Once it is true, the next failure goes to the Open Food Facts
     * lookup, and a bar-code success is logged as the second attempt.
     */
    private  boolean isFirstTimeSearchedByEdamam = false;
    /**
     * FatSecret request URL built from upc, kept so fatSecretApiFailed can repeat the same
     * request.
     */
    private String apiUrl;
    /**
     * Injected presenter; onCreate registers this activity as its view before the first lookup is
     * started.
     */
    @Inject
    public SearchFoodPresenter mSearchFoodPresenter;
    private  TextView mBarCodeFoundTextView;

    /**
     * Progress dialog shown while a lookup runs. Success callbacks and searchFailedUsingUpc
     * dismiss it, while failures that hand on to another lookup leave it showing.
     */
    @Inject
    public ProgressDialogHandler mProgressDialogHandler;
    /**
     * Only decides whether the quick-add option is made visible; the routing methods read is_meal
     * from the intent again.
     */
    private  boolean isMeal;
    private EditText mEnterManuallyEditText;
    private  Button mSearchManuallyButton;
    /**
     * Manual-entry block, hidden while a lookup runs and shown when the chain ends without a food.
     */
    private LinearLayout mPlaceHolderLayout;
    /**
     * Hints from the last non-empty bar-code response; only the first entry is used.
     */
    private List<HintsItem> mHintsList;
    /**
     * Set on the first fatSecretApiFailed call, so the FatSecret request is repeated once before
     * the chain moves on to the bar-code search.
     */
    private boolean mIsFatSecretFailedFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar_code_scan_result_activity);
        upc = getIntent().getStringExtra("upc_code");
        Bundle bundle = new Bundle();
        bundle.putString("upc",upc);
        FireBaseAnalyticsHandler.logEventNew("food_searched_via_bar_code_query",bundle);
        isMeal = getIntent().getBooleanExtra("is_meal",false);
        RequestBuilderFatSecret requestBuilderFatSecret = new RequestBuilderFatSecret();
        // If building the request throws, the error is only printed and apiUrl stays null, yet the
        // FatSecret lookup below still runs with it.
        try {
            apiUrl = requestBuilderFatSecret.buildFoodUsingBarCode(upc);
            System.out.println( apiUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSearchFoodPresenter.setSearchFoodView(this);
        mPlaceHolderLayout = findViewById(R.id.place_holder_layout);
        mBarCodeFoundTextView = findViewById(R.id.bar_code_found);
        mEnterManuallyEditText = findViewById(R.id.enter_manually);
        mSearchManuallyButton = findViewById(R.id.search_manually);
        mBarCodeFoundTextView.setText(upc + " is the bar code found by bar code scanner, if it is incorrect please scan again");
        mPlaceHolderLayout.setVisibility(View.GONE);
        Bundle bundle1 = new Bundle();
        bundle1.putString("food_name",upc);
        bundle1.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
        // The first_ event name is used while Prefs.isFirstFoodAdded returns true; the same split
        // recurs in each analytics call below.
        if (Prefs.isFirstFoodAdded(getApplicationContext())) {
            FireBaseAnalyticsHandler.logCustomEventNew("first_bar_codefood_searched",bundle1);
        } else {

            FireBaseAnalyticsHandler.logCustomEventNew("bar_code_food_searched",bundle1);
        }
        // Starts the chain. The FatSecret answer comes back through fatSecretFoodResponse, or
        // through fatSecretApiFailed, which repeats this same call.
        mSearchFoodPresenter.searchFoodUsingFatSecretUPC(apiUrl,upc);
        mProgressDialogHandler.showProgressDialog(this);
        findViewById(R.id.create_food).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIntent() returns this activity's own intent, so setClass retargets it in
                // place, and every extra it carries, such as is_meal, tag and selected_day, goes
                // to the custom-food screen.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.simple_calories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same in-place intent reuse as above, this time targeting the quick-add screen.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), QuickAddActivity.class);
                startActivity(intent);
            }
        });
        // Quick add and its or label are only made visible outside meal building; in meal mode
        // they keep the layout's visibility.
        if (!isMeal) {
            findViewById(R.id.simple_calories).setVisibility(View.VISIBLE);
            findViewById(R.id.or_label).setVisibility(View.VISIBLE);
        }

        mSearchManuallyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field only shows a toast and starts no lookup.
                if (!mEnterManuallyEditText.getText().toString().isEmpty()) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("upc",mEnterManuallyEditText.getText().toString());
                    FireBaseAnalyticsHandler.logEventNew("food_searched_via_input_bar_code_query",bundle1);
                    mPlaceHolderLayout.setVisibility(View.GONE);
                    mProgressDialogHandler.showProgressDialog(BarCodeScanFoodResultActivity.this);
                    // Replacing upc before the URL is built makes the new code feed the request,
                    // the label and every later callback. The two retry flags keep their values,
                    // so a retry already used earlier is skipped: after one earlier FatSecret
                    // failure, a new FatSecret failure goes straight to the bar-code search.
                    upc = mEnterManuallyEditText.getText().toString();
                    mBarCodeFoundTextView.setText(upc + " is the bar code entered by you, if it is incorrect please input again");
                    RequestBuilderFatSecret requestBuilderFatSecret = new RequestBuilderFatSecret();

                    try {
                        apiUrl = requestBuilderFatSecret.buildFoodUsingBarCode(upc);
                        System.out.println( apiUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mSearchFoodPresenter.searchFoodUsingFatSecretUPC(apiUrl,upc);
                } else {

                    Toast.makeText(getApplicationContext(),"Please provide bar code",Toast.LENGTH_SHORT).show();

                }
            }
        });
        setToolbar();
    }
    /**
     * Uses the layout toolbar as the action bar with an up arrow; tapping navigation finishes this
     * screen.
     */
    private void setToolbar() {

        androidx.appcompat.widget.Toolbar builderToolbar = findViewById(R.id.toolbar);
        builderToolbar.setTitle("Scanned Result");
        builderToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(builderToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        builderToolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Left empty; this screen does not use plain food search results.
     */
    @Override
    public void foodResponse(FoodsSearchResponse foodsSearchResponse) {

    }

    /**
     * Handles a failed bar-code search. The first failure sets isFirstTimeSearchedByEdamam and
     * repeats searchFoodBarCode. The second builds the Open Food Facts product URL and calls
     * searchFoodUsingUPC. The IsFromBarCode argument is not read.
     */
    @Override
    public void searchFailed(String errorMessage, boolean IsFromBarCode) {

        Bundle bundle = new Bundle();
        bundle.putString("food_name",upc);
        bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
        if (Prefs.isFirstFoodAdded(getApplicationContext())) {
            FireBaseAnalyticsHandler.logCustomEventNew("edamam_first_bar_code_food_searched_failed",bundle);
        } else {

            FireBaseAnalyticsHandler.logCustomEventNew("edamam_bar_code_food_searched_failed",bundle);
        }
        // Both open-search events are logged on every call, including the first one, which repeats
        // the bar-code search instead of opening the product URL.
        if (Prefs.isFirstFoodAdded(getApplicationContext())) {
            FireBaseAnalyticsHandler.logCustomEventNew("open_first_bar_code_food_searched",bundle);
        } else {

            FireBaseAnalyticsHandler.logCustomEventNew("open_bar_code_food_searched",bundle);
        }
        // The base comes from the openfoodfacts.base.url system property, with a built-in
        // fallback. For upc 12345 the appended path is api/v0/product/12345.json.
        String Url =
                System.getProperty("openfoodfacts.base.url", "http://localhost:8089/") + "api/v0/product/" + upc + ".json";
        if (isFirstTimeSearchedByEdamam) {
            mSearchFoodPresenter.searchFoodUsingUPC(Url,upc);
        } else {
            isFirstTimeSearchedByEdamam = true;
            mSearchFoodPresenter.searchFoodBarCode(upc, true);
        }
    }

    /**
     * Left empty; general search results are not used here, only searchedDataBarCode.
     */
    @Override
    public void searchedData(SearchNewResponse searchNewResponse) {

    }

    /**
     * Left empty; autocomplete suggestions are not used on this screen.
     */
    @Override
    public void searchedAutoData(List<String> stringArrayList) {

    }

    /**
     * Open Food Facts success. The dialog is dismissed before addFood runs, so when addFood cannot
     * save the food, only the placeholder remains.
     */
    @Override
    public void barCodeScannedFood(ScanBarCodeResponse scanBarCodeResponse) {
        mProgressDialogHandler.dismissDialog();

        Bundle bundle = new Bundle();
        bundle.putString("food_name",upc);
        bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());

        if (Prefs.isFirstFoodAdded(getApplicationContext())) {
            FireBaseAnalyticsHandler.logCustomEventNew("open_first_bar_code_food_searched_success",bundle);
        } else {

            FireBaseAnalyticsHandler.logCustomEventNew("open_bar_code_food_searched_success",bundle);
        }
        addFood(scanBarCodeResponse);

    }

    /**
     * Turns an Open Food Facts product into a CustomFood. With zero per-serving kcal it uses
     * per-100 g values (label Gram, numbers 100); otherwise it uses per-serving values (numbers
     * 1). It then either saves the food through the presenter or shows the placeholder.
     */
    private void addFood(ScanBarCodeResponse response) {

        String kclInString = "";
        String servingLabel = "";
        String fatInString = "";
        String proteinInString = "";
        String carbsInString = "";
        String saturatedFatInString = "";
        String monoUnsaturedFatInString = "";
        String sugarsInString = "";
        String fibersInString = "";
        String sodiumInString = "";
        String calciumInString = "";
        String ironInString = "";
        String numbers = "1";

        // The product name falls back to the brands string when it is null or empty; if that is
        // also empty, the save condition below fails.
        String foodNameToBeSaved = response.getProduct().getProductName();
        if (foodNameToBeSaved == null || foodNameToBeSaved.isEmpty()){

            foodNameToBeSaved = response.getProduct().getBrands();

        }
        // Exactly 0 kcal per serving selects the per-100 g branch; any other value uses the
        // serving data.
        if (response.getProduct().getNutriments().getEnergyKcalServing() == 0) {

            servingLabel = "Gram";
            numbers = "100";
            // getEnergyUnit() must be non-null here, since toLowerCase is called on it. The
            // comparison ignores case, so KJ and kJ both match.
            if (response.getProduct().getNutriments().getEnergyUnit().toLowerCase().equals("kcal")) {

                kclInString = String.valueOf(response.getProduct().getNutriments().getEnergyKclPer100G());
            } else if (response.getProduct().getNutriments().getEnergyUnit().toLowerCase().equals("kj")) {

                // Energy in kJ is converted to kcal by dividing by 4.184. For example, 1000 kJ
                // gives about 239.0 kcal.
                double kclValue = response.getProduct().getNutriments().getEnergyKJ100g()/4.184;
                kclInString = String.valueOf(kclValue);
            } else {

                // Any other energy unit leaves kcal empty. The save condition below then fails, so
                // no food is added and the placeholder is shown instead.
                kclInString = "";
            }

            fatInString = String.valueOf(response.getProduct().getNutriments().getFat100g());
            proteinInString = String.valueOf(response.getProduct().getNutriments().getProtein100g());
            carbsInString = String.valueOf(response.getProduct().getNutriments().getCarbPer100Gram());
            saturatedFatInString = String.valueOf(response.getProduct().getNutriments().getSaturatedFat100G());
            sugarsInString = String.valueOf(response.getProduct().getNutriments().getSugar100g());
            // A fiber value of 0 is stored as empty, so setFibers later receives an empty string,
            // the same as when no fiber figure is kept.
            if (response.getProduct().getNutriments().getFiber100g() == 0) {
                fibersInString = "";
            } else {
                fibersInString = String.valueOf(response.getProduct().getNutriments().getFiber100g());
            }
            sodiumInString = String.valueOf(response.getProduct().getNutriments().getSodium100G());
        } else {
            // For a serving size of 30 g the label reads Serving (30 g); a null size gives Serving
            // (null).
            servingLabel = "Serving (" + response.getProduct().getServingSize() + ")";
            numbers = "1";
               if (response.getProduct().getNutriments().getEnergyUnit().toLowerCase().equals("kcal")) {

                kclInString = String.valueOf(response.getProduct().getNutriments().getEnergyKcalServing());
            } else if (response.getProduct().getNutriments().getEnergyUnit().toLowerCase().equals("kj")){
                // Same 4.184 division as in the per-100 g branch, applied to the per-serving kJ
                // value.
                double kclValue = response.getProduct().getNutriments().getEnergyKJServing()/4.184;
                kclInString = String.valueOf(kclValue);
            } else {
                kclInString = "";
            }

            fatInString = String.valueOf(response.getProduct().getNutriments().getFatServing());
            proteinInString = String.valueOf(response.getProduct().getNutriments().getProteinsServing());
            carbsInString = String.valueOf(response.getProduct().getNutriments().getCarbohydratesServing());
            saturatedFatInString = String.valueOf(response.getProduct().getNutriments().getSaturatedFatServing());
            sugarsInString = String.valueOf(response.getProduct().getNutriments().getSugarsServing());
            sodiumInString = String.valueOf(response.getProduct().getNutriments().getSodiumServing());
            // The serving branch never fills fiber, so per-serving foods are always saved with
            // empty fiber.
            fibersInString = "";
        }
        // Every required field must be non-empty. When the unit branch left kcal empty, or no name
        // was found, the placeholder is shown instead of saving.
        if (foodNameToBeSaved != null && !foodNameToBeSaved.equals("") && !kclInString.equals("") && !fatInString.equals("") &&
                !proteinInString.equals("") && !carbsInString.equals("") && !servingLabel.equals("") && !numbers.equals("")) {

            // numbers is 100 for per-100 g data and 1 for per-serving data, so this branch turns
            // per-100 g figures into per-gram figures by dividing each by 100.
            if (Float.parseFloat(numbers) != 1f) {
                float kcal = Float.parseFloat(StringCons.getValueInFormat(kclInString));
                float carbs = Float.parseFloat(StringCons.getValueInFormat(carbsInString));
                float fat = Float.parseFloat(StringCons.getValueInFormat(fatInString));
                float protein = Float.parseFloat(StringCons.getValueInFormat(proteinInString));
                // Example: 250 kcal and 10 g fat per 100 g become 2.5 kcal and 0.1 g fat per gram.
                kcal /= Float.parseFloat(numbers);
                fat /= Float.parseFloat(numbers);
                carbs /= Float.parseFloat(numbers);
                protein /= Float.parseFloat(numbers);
                // The constructor takes kcal as an int, so 2.5 is truncated to 2. The unrounded
                // figure is stored separately in kclInString below.
                CustomFood customFood = new CustomFood(foodNameToBeSaved, (int) kcal, servingLabel, String.valueOf(fat), String.valueOf(protein), String.valueOf(carbs));
                customFood.setImage(response.getProduct().getImageUrl());
                if (!saturatedFatInString.isEmpty()) {
                    float saturatedFat = Float.parseFloat(StringCons.getValueInFormat(saturatedFatInString));
                    saturatedFat /= Float.parseFloat(numbers);
                    customFood.setSaturatedfat(String.valueOf(saturatedFat));
                } else {
                    customFood.setSaturatedfat("");
                }
                if (!monoUnsaturedFatInString.isEmpty()) {
                    float monoUnsaturedFat = Float.parseFloat(StringCons.getValueInFormat(monoUnsaturedFatInString));
                    monoUnsaturedFat /= Float.parseFloat(numbers);
                    customFood.setMonosaturatedfat(String.valueOf(monoUnsaturedFat));
                } else {
                    customFood.setMonosaturatedfat("");
                }
                if (!sugarsInString.isEmpty()) {
                    float sugar = Float.parseFloat(StringCons.getValueInFormat(sugarsInString));
                    sugar /= Float.parseFloat(numbers);
                    customFood.setSugars(String.valueOf(sugar));
                } else {
                    customFood.setSugars("");
                }
                if (!fibersInString.isEmpty()) {
                    float fiber = Float.parseFloat(StringCons.getValueInFormat(fibersInString));
                    fiber /= Float.parseFloat(numbers);
                    customFood.setFibers(String.valueOf(fiber));
                } else {
                    customFood.setFibers("");
                }
                if (!sodiumInString.isEmpty()) {
                    float sodium = Float.parseFloat(StringCons.getValueInFormat(sodiumInString));
                    sodium /= Float.parseFloat(numbers);
                    customFood.setSodium(String.valueOf(sodium));
                } else {
                    customFood.setSodium("");
                }
                if (!calciumInString.isEmpty()) {
                    float calcium = Float.parseFloat(StringCons.getValueInFormat(calciumInString));
                    calcium /= Float.parseFloat(numbers);
                    customFood.setCalcium(String.valueOf(calcium));
                } else {
                    customFood.setCalcium("");
                }
                if (!ironInString.isEmpty()) {
                    float iron = Float.parseFloat(StringCons.getValueInFormat(ironInString));
                    iron /= Float.parseFloat(numbers);
                    customFood.setIron(String.valueOf(iron));
                } else {
                    customFood.setIron("");
                }
                // Keeps the fractional per-gram kcal, such as 2.5, that the int passed to the
                // constructor lost.
                customFood.kclInString = String.valueOf(kcal);
                customFood.numbers = numbers;
                mSearchFoodPresenter.addCustomFood(customFood);
            } else {
                // Per-serving branch: numbers is 1, so the divisions below leave each value
                // unchanged.
                float carbs = Float.parseFloat(StringCons.getValueInFormat(carbsInString));
                float fat = Float.parseFloat(StringCons.getValueInFormat(fatInString));
                float protein = Float.parseFloat(StringCons.getValueInFormat(proteinInString));
                // kcal is parsed straight from kclInString, without StringCons formatting, and
                // then truncated. A kJ-derived 239.0057 becomes 239.
                int kcal = (int) Float.parseFloat(kclInString);
                CustomFood customFood = new CustomFood(foodNameToBeSaved, kcal, servingLabel, String.valueOf(fat), String.valueOf(protein), String.valueOf(carbs));
                customFood.setImage(response.getProduct().getImageUrl());
                if (!saturatedFatInString.isEmpty()) {
                    float saturatedFat = Float.parseFloat(StringCons.getValueInFormat(saturatedFatInString));
                    saturatedFat /= Float.parseFloat(numbers);
                    customFood.setSaturatedfat(String.valueOf(saturatedFat));
                } else {
                    customFood.setSaturatedfat("");
                }
                if (!monoUnsaturedFatInString.isEmpty()) {
                    float monoUnsaturedFat = Float.parseFloat(StringCons.getValueInFormat(monoUnsaturedFatInString));
                    monoUnsaturedFat /= Float.parseFloat(numbers);
                    customFood.setMonosaturatedfat(String.valueOf(monoUnsaturedFat));
                } else {
                    customFood.setMonosaturatedfat("");
                }
                if (!sugarsInString.isEmpty()) {
                    float sugar = Float.parseFloat(StringCons.getValueInFormat(sugarsInString));
                    sugar /= Float.parseFloat(numbers);
                    customFood.setSugars(String.valueOf(sugar));
                } else {
                    customFood.setSugars("");
                }
                if (!fibersInString.isEmpty()) {
                    float fiber = Float.parseFloat(StringCons.getValueInFormat(fibersInString));
                    fiber /= Float.parseFloat(numbers);
                    customFood.setFibers(String.valueOf(fiber));
                } else {
                    customFood.setFibers("");
                }
                if (!sodiumInString.isEmpty()) {
                    float sodium = Float.parseFloat(StringCons.getValueInFormat(sodiumInString));
                    sodium /= Float.parseFloat(numbers);
                    customFood.setSodium(String.valueOf(sodium));
                } else {
                    customFood.setSodium("");
                }
                if (!calciumInString.isEmpty()) {
                    float calcium = Float.parseFloat(StringCons.getValueInFormat(calciumInString));
                    calcium /= Float.parseFloat(numbers);
                    customFood.setCalcium(String.valueOf(calcium));
                } else {
                    customFood.setCalcium("");
                }
                if (!ironInString.isEmpty()) {
                    float iron = Float.parseFloat(StringCons.getValueInFormat(ironInString));
                    iron /= Float.parseFloat(numbers);
                    customFood.setIron(String.valueOf(iron));
                } else {
                    customFood.setIron("");
                }
                customFood.numbers = numbers;
                mSearchFoodPresenter.addCustomFood(customFood);
            }
        } else {
            // Reached when a required field is empty. barCodeScannedFood has already dismissed the
            // dialog, so the manual-entry block is what the user sees.
            mPlaceHolderLayout.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Last step of the chain: the Open Food Facts lookup failed, so the dialog closes and the
     * placeholder is shown.
     */
    @Override
    public void searchFailedUsingUpc(String errorMessage) {

        mProgressDialogHandler.dismissDialog();
        mPlaceHolderLayout.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("food_name",upc);
        bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());

        if (Prefs.isFirstFoodAdded(getApplicationContext())) {
            FireBaseAnalyticsHandler.logCustomEventNew("open_first_bar_code_food_searched_failed",bundle);
        } else {

            FireBaseAnalyticsHandler.logCustomEventNew("open_bar_code_food_searched_failed",bundle);
        }
    }

    /**
     * Opens a detail screen for a saved custom food. A selected_day extra picks the counter detail
     * screen; otherwise the custom-food detail screen is used. Either way, the current upc and
     * is_upc travel with it and this screen finishes.
     */
    @Override
    public void customFoodAdded(CustomFood customFood) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", customFood.getCustomfood());
        bundle.putSerializable("custom_food", customFood);
        Intent intent = getIntent();
        if (intent.getStringExtra("selected_day") != null) {
            intent.setClass(this, FoodDetailForCounterActivity.class);
        } else {
            // Add food detail Activity set
            intent.setClass(this, FoodDetailCustomFoodActivity.class);
        }
        intent.putExtra("upc", upc);
        intent.putExtra("is_upc", true);
        // putExtras merges the bundle into the reused intent, replacing any extra already there
        // under the same key.
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * A food id of "0" means FatSecret found nothing for the code, so the chain moves on to the
     * bar-code search. Any other id opens a FatSecret add-food screen for that id.
     */
    @Override
    public void fatSecretFoodResponse(FatSecretUPCResponse fatSecretUPCResponse) {
        if (fatSecretUPCResponse.getFoodId().getValue().equals("0")) {

            // The next lookup starts before the analytics calls, and the dialog stays up while it
            // runs.
            mSearchFoodPresenter.searchFoodBarCode(upc, true);
            Bundle bundle1 = new Bundle();
            bundle1.putString("upc",upc);
            FireBaseAnalyticsHandler.logEventNew("food_failed_via_fat_secret_bar_query",bundle1);


            Bundle bundle = new Bundle();
            bundle.putString("food_name",upc);
            bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());

            if (Prefs.isFirstFoodAdded(getApplicationContext())) {
                FireBaseAnalyticsHandler.logCustomEventNew("fat_first_bar_code_food_searched_failed",bundle);
            } else {

                FireBaseAnalyticsHandler.logCustomEventNew("fat_bar_code_food_searched_failed",bundle);
            }
            if (Prefs.isFirstFoodAdded(getApplicationContext())) {
                FireBaseAnalyticsHandler.logCustomEventNew("edamam_first_bar_codefood_searched",bundle);
            } else {

                FireBaseAnalyticsHandler.logCustomEventNew("edamam_bar_code_food_searched",bundle);
            }
        } else {
            Bundle bundle1 = new Bundle();
            bundle1.putString("upc",upc);
            FireBaseAnalyticsHandler.logEventNew("food_success_via_fat_secret_bar_query",bundle1);

            // A non-fatal is recorded on each FatSecret hit, with the code and the whole response
            // as JSON in the custom keys.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            CustomKeysAndValues keysAndValue = new CustomKeysAndValues.Builder()
                    .putString("upc", upc)
                    .putString("map",new Gson().toJson(fatSecretUPCResponse))
                    .build();

            crashlytics.setCustomKeys(keysAndValue);

            crashlytics.recordException(new RuntimeException("Fat Secret Bar Code Food Found"));

            Bundle bundle2 = new Bundle();
            bundle2.putString("food_name",upc);
            bundle2.putString("country",getResources().getConfiguration().locale.getDisplayCountry());

            if (Prefs.isFirstFoodAdded(getApplicationContext())) {
                FireBaseAnalyticsHandler.logCustomEventNew("fat_first_bar_code_food_searched_success",bundle2);
            } else {

                FireBaseAnalyticsHandler.logCustomEventNew("fat_bar_code_food_searched_success",bundle2);
            }
            mProgressDialogHandler.dismissDialog();
            // The id must be numeric; a non-numeric value throws NumberFormatException here, after
            // the dialog has been dismissed.
            Long foodId = Long.parseLong(fatSecretUPCResponse.getFoodId().getValue());
            Bundle bundle = new Bundle();
            Hints hints = new Hints();
            hints.setFood(new Food());
            bundle.putBoolean("food_from_saved", false);
            bundle.putLong("food_id", foodId);
            // tag is copied from the intent, while food_detail and custom_food are put as null so
            // that merging replaces any values already on the reused intent.
            bundle.putString("tag", getIntent().getStringExtra("tag"));
            bundle.putSerializable("food_detail", null);
            bundle.putSerializable("custom_food", null);
            Intent intent = getIntent();
            // add Food Activity or Meal Activity check
            if (getIntent().getBooleanExtra("is_meal", false)) {
                // Add food detail Activity set
                intent.setClass(getApplicationContext(), AddFoodIntoMealFatSeretAPIActivity.class);
            } else {
                // Both branches open the same screen; is_upc is added only when no selected_day
                // extra is present.
                if (getIntent().getStringExtra("selected_day") != null) {
                    // Add food detail Activity set
                    intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
                } else {
                    // Add food detail Activity set
                    intent.putExtra("is_upc", true);
                    intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
                }
            }
            // setFlags replaces every flag already on the reused intent with
            // FLAG_ACTIVITY_NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles a bar-code search result. A null response, or one with no hints, only dismisses the
     * dialog, leaving the placeholder hidden and starting no further lookup. Otherwise the first
     * hint is passed to a food-detail screen.
     */
    @Override
    public void searchedDataBarCode(SearchNewResponse searchNewResponse) {
        mProgressDialogHandler.dismissDialog();
        if (searchNewResponse != null){

            if (searchNewResponse.getHints().size() > 0) {

                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                CustomKeysAndValues keysAndValue = new CustomKeysAndValues.Builder()
                        .putString("upc", upc)
                        .putString("map",new Gson().toJson(searchNewResponse))
                        .build();

                crashlytics.setCustomKeys(keysAndValue);

                crashlytics.recordException(new RuntimeException("Edamam Bar Code Food Found"));

                Bundle bundle = new Bundle();
                bundle.putString("food_name",upc);
                bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());

                // isFirstTimeSearchedByEdamam is still false when the first bar-code search
                // succeeds. After one failure and a successful retry it is true, and the second_
                // event is logged under the same name in both branches.
                if (!isFirstTimeSearchedByEdamam) {
                    if (Prefs.isFirstFoodAdded(getApplicationContext())) {
                        FireBaseAnalyticsHandler.logCustomEventNew("edamam_first_bar_code_food_searched_success",bundle);
                    } else {

                        FireBaseAnalyticsHandler.logCustomEventNew("edamam_bar_code_food_searched_success",bundle);
                    }
                } else {
                    if (Prefs.isFirstFoodAdded(getApplicationContext())) {
                        FireBaseAnalyticsHandler.logCustomEventNew("second_bar_code_food_searched_success",bundle);
                    } else {

                        FireBaseAnalyticsHandler.logCustomEventNew("second_bar_code_food_searched_success",bundle);
                    }
                }


                mHintsList = searchNewResponse.getHints();
                // The first hint's kcal value is truncated to int, so 52.7 becomes 52, and is
                // passed on as calorie_per_hundred_grams.
                int calories = (int) mHintsList.get(0).getFood().getNutrients().getENERCKCAL();
                Bundle bundle1 = new Bundle();
                HintsNew hn = new HintsNew();
                com.jalrorex.healthydiet.model.search_new.Food selectedFood;
                selectedFood = mHintsList.get(0).getFood();
                // The search_new Food becomes a FoodNew through a Gson round trip: it is written
                // to JSON and parsed back. Fields carry over where the JSON names match; the rest
                // keep their defaults.
                String foo = new Gson().toJson(selectedFood);
                hn.setFood(new Gson().fromJson(foo, FoodNew.class));

                List<Measures> measuresInList = setMeasures(mHintsList.get(0));

                hn.setMeasures(measuresInList);
                // The first measure's label becomes MEASURE, so the hint must have at least one
                // measure or get(0) throws IndexOutOfBoundsException.
                bundle1.putString("MEASURE", measuresInList.get(0).getLabel());

                bundle1.putSerializable("hints", hn);
                bundle1.putBoolean("food_from_saved", false);
                bundle1.putString("food_name", mHintsList.get(0).getFood().getLabel());
                bundle1.putString("tag", getIntent().getStringExtra("tag"));
                bundle1.putInt("calorie_per_hundred_grams", calories);
                bundle1.putSerializable("food_detail", null);
                bundle1.putSerializable("custom_food", null);
                // Routing: is_meal opens the meal screen. Otherwise a selected_day extra picks the
                // diet detail screen, and its absence picks the add-food detail screen.
                Intent intent = getIntent();
                // add Food Activity or Meal Activity check
                if (getIntent().getBooleanExtra("is_meal", false)) {
                    // Add food detail Activity set
                    intent.setClass(getApplicationContext(), AddFoodToMealActivity.class);
                } else {
                    if (getIntent().getStringExtra("selected_day") != null) {
                        // Add food detail Activity set
                        intent.setClass(getApplicationContext(), FoodDetailForDietActivity.class);
                    } else {
                        // Add food detail Activity set
                        intent.setClass(getApplicationContext(), FoodDetailForAddFoodActivity.class);
                    }
                }
                intent.putExtra("is_upc", true);
                // As in the FatSecret path, this replaces the reused intent's flags with
                // FLAG_ACTIVITY_NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle1);
                startActivity(intent);
                finish();

            }
        }

    }

    /**
     * Copies each search_new MeasuresItem into a Measures in the same order, keeping label and
     * uri. When a measure has qualified entries, each entry's qualifier list becomes one inner
     * list. When qualified is null, setQualified is never called on that Measures.
     */
    private List<Measures> setMeasures(HintsItem hintsItem) {
        List<Measures> measuresList = new ArrayList<>();
        for (int measuresIterator = 0; measuresIterator < hintsItem.getMeasures().size(); measuresIterator++) {
            Measures measures = new Measures();
            MeasuresItem measuresItem = hintsItem.getMeasures().get(measuresIterator);
            measures.setLabel(measuresItem.getLabel());
            measures.setUri(measuresItem.getUri());
            if (measuresItem.getQualified() != null) {
                List<List<QualifierItem>> qualifersList = new ArrayList<>();
                for (int qualifiedIterator = 0; qualifiedIterator < measuresItem.getQualified().size(); qualifiedIterator++) {
                    qualifersList.add(measuresItem.getQualified().get(qualifiedIterator).getQualifiers());
                }
                measures.setQualified(qualifersList);
            }

            measuresList.add(measures);
        }
        return measuresList;
    }

    /**
     * The first FatSecret failure repeats the same request with the stored apiUrl; the second
     * moves on to the bar-code search. The dialog stays up in both cases.
     */
    @Override
    public void fatSecretApiFailed() {
        if (!mIsFatSecretFailedFirst){
            mIsFatSecretFailedFirst = true;
            mSearchFoodPresenter.searchFoodUsingFatSecretUPC(apiUrl,upc);
        } else {
            mSearchFoodPresenter.searchFoodBarCode(upc, true);
        }

    }

    /**
     * Wraps the base context with ViewPump, so its inflation interceptors apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
