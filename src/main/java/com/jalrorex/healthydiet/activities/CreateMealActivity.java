/*
 * Lets the user build a meal, or a recipe when the launching intent sets is_recipe, from a list of
 * food entries, showing running calorie, protein, carb and fat totals before saving it or passing
 * it on for recipe instructions. The meal arrives as a Serializable "meal" extra and travels to
 * the picking and editing screens by retargeting this activity's own launch intent, so one mMeal
 * object drives the list, the totals and the save. Totals come from four parallel summing methods,
 * each branching on the kind of entry: FatSecret food, custom food, or recipe hit data with or
 * without a uri. Saving a meal goes through the injected MealPresenter, and its MealView callback
 * shows a toast, may show a rating dialog, and then leaves for the food screen.
 */
package com.jalrorex.healthydiet.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.adapters.MealsFoodAdapter;
import com.jalrorex.healthydiet.helpers.ClickListener;
import com.jalrorex.healthydiet.helpers.CustomFoodRecyclerViewClickListener;
import com.jalrorex.healthydiet.helpers.SnackBarHandler;
import com.jalrorex.healthydiet.model.FatSecret.Food;
import com.jalrorex.healthydiet.model.FatSecret.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.MealPresenter;
import com.jalrorex.healthydiet.utils.ServingsUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the MealView for MealPresenter, so save results come back through mealSaved; the two
 * click-listener interfaces are implemented with empty bodies.
 */
public class CreateMealActivity extends AppCompatActivity implements ClickListener,
        CustomFoodRecyclerViewClickListener,
        MealPresenter.MealView {

    private Toolbar mToolbar;
    private RecyclerView mMealsFoodRecyclerView;
    private LinearLayout mNumberOfServingLayout;
    private EditText mMealTitleEditText;
    private TextView mMealHeadingTextView;

    private EditText mNumberOfServingEditText;
    /**
     * The meal being edited, shared by the list adapter, the totals and the save path; it stays
     * null until the intent supplies one or the first add-food tap creates one.
     */
    private Meal mMeal;
    private LinearLayout mNutritionLayout;
    private TextView mTotalCalorieTextView;
    private TextView mTotalProteinTextView;
    private TextView mTotalCarbsTextView;
    private TextView mTotalFatTextView;
    private Button addFoodButton;
    /**
     * Pattern "#.##" keeps at most two decimals and drops trailing zeros, so 3.0 shows as "3" and
     * 12.5 as "12.5".
     */
    private DecimalFormat mDecimalFormat;
    /**
     * Read once from the "is_recipe" extra; it picks titles, hints, button text, the toolbar
     * title, the menu, and whether saving stores the meal or opens the instructions screen.
     */
    private boolean isRecipe;

    /**
     * Both injected fields must be populated before onCreate runs, because onCreate calls them
     * straight away.
     */
    @Inject
    public SnackBarHandler mSnackBarHandler;
    @Inject
    public MealPresenter mMealPresenter;
    /**
     * Public so the delayed runnable in mealSaved can check whether the dialog is still on screen.
     */
    public RatingDialog ratingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.create_meal_activity);
        CoordinatorLayout mLayout = (CoordinatorLayout)findViewById(R.id.main_content);
        mSnackBarHandler.snackBarSetUp(mLayout);
        mDecimalFormat = new DecimalFormat("#.##");
        // Registers this activity as the presenter's view so the result of saveMeal can reach
        // mealSaved.
        mMealPresenter.setShoppingListView(this);
        mMealTitleEditText = findViewById(R.id.meal_desc);
        mMealsFoodRecyclerView = findViewById(R.id.meals_food_recycler_view);
        mNumberOfServingLayout = findViewById(R.id.number_of_serving_layout);
        mNumberOfServingEditText = findViewById(R.id.number_of_servings);
        mMealHeadingTextView = findViewById(R.id.meal_heading);
        addFoodButton = findViewById(R.id.add_food_for_meal);
        mNutritionLayout = findViewById(R.id.nutrition_layout);
        mTotalCalorieTextView = findViewById(R.id.calorie_amount);
        mTotalProteinTextView = findViewById(R.id.protein);
        mTotalCarbsTextView = findViewById(R.id.carbs);
        mTotalFatTextView = findViewById(R.id.total_fat);


        setUpRecyclerView(mMealsFoodRecyclerView,CreateMealActivity.this);


        // May be null when the screen opens fresh; a non-null meal usually comes back from the
        // food-picking screens with its entries.
        mMeal = (Meal)getIntent().getSerializableExtra("meal");

        isRecipe = getIntent().getBooleanExtra("is_recipe",false);
        if(isRecipe){
            mMealHeadingTextView.setText("Recipe Title");
            mMealTitleEditText.setHint("Enter Recipe Title");
            addFoodButton.setText("ADD INGREDIENTS");
        }else{
            mMealHeadingTextView.setText("Meal Title");
            mMealTitleEditText.setHint("Enter Meal Title");
        }

        // Only a meal with at least one entry restores its title, shows reset, relabels the add
        // button and fills the list; a meal with an empty list leaves the screen in its blank
        // state.
        if(mMeal != null && mMeal.getFoodDetailList() != null && mMeal.getFoodDetailList().size() > 0){
            findViewById(R.id.reset).setVisibility(View.VISIBLE);
            if(isRecipe){
                addFoodButton.setText("ADD MORE INGREDIENTS");
            }else{
                addFoodButton.setText("ADD MORE FOODS");
            }
            mMealTitleEditText.setText(mMeal.getMealName());
            updateAdapter();
        }

        setToolbar();

        // Requires a non-blank title before leaving, since a new Meal takes its name from the
        // field only at the moment it is created.
        findViewById(R.id.add_food_for_meal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mMealTitleEditText.getText().toString();
                if(!name.trim().isEmpty()){
                    // An existing meal keeps its stored name here; a changed title is written into
                    // it only when Save is pressed.
                    if(mMeal == null){
                        mMeal = new Meal();
                        mMeal.setIsrecipe(isRecipe);
                        mMeal.setMealName(name);
                    }

                    // Reuses the launch intent, so any extras it already held go along with the
                    // three added below.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(),AddFoodActivity.class);
                    intent.putExtra("is_meal",true);
                    intent.putExtra("meal",mMeal);
                    intent.putExtra("is_recipe",isRecipe);
                    // CLEAR_TOP lets an existing instance of the target in the back stack be
                    // reused instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(),"Please provide title",Toast.LENGTH_LONG).show();
                }
            }
        });

        mMealTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The reset view is only made visible when mMeal holds entries, so mMeal is non-null
        // whenever this listener can fire.
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSnackBarHandler.raiseSnackBarForAction("Do you want to reset meal?", "Yes",
                        new SnackBarHandler.ButtonCallback() {
                            @Override
                            public void buttonClicked() {
                                // Clearing the list but keeping the meal object means the
                                // relaunched screen gets the same name and recipe flag with no
                                // foods.
                                mMeal.setFoodDetailList(null);
                                Intent intent = getIntent();
                                intent.setClass(getApplicationContext(), CreateMealActivity.class);
                                intent.putExtra("meal", mMeal);
                                // Relaunching and then finishing makes a new instance run onCreate
                                // with the emptied meal, which hides reset and the totals panel.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });
            }
        });

    }

    /**
     * A fresh adapter is built over the meal's live list on every call, so removals made elsewhere
     * show up only after this runs again.
     */
    private void updateAdapter(){
        MealsFoodAdapter adapter = new MealsFoodAdapter(CreateMealActivity.this,mMeal.getFoodDetailList());
        adapter.setClickListenerForMeals(new MealsFoodAdapter.ClickListenerForMeals() {
            @Override
            public void deleteItem(int position) {
                raiseDialogForDelete(mMeal,position);
            }

            @Override
            public void editItem(int position) {
                // The entry kind chooses the edit screen: a FatSecret food goes to the FatSecret
                // screen, a custom food to the custom-food screen, anything else to the generic
                // one; each gets is_update and food_from_saved set to true.
                FoodDetail foodDetail = mMeal.getFoodDetailList().get(position);
                if(foodDetail.getFatsecretfood() != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints",null);
                    bundle.putBoolean("food_from_saved",true);
                    bundle.putBoolean("is_update",true);
                    bundle.putString("food_name",foodDetail.getFood());
                    bundle.putSerializable("food_detail", foodDetail);
                    getIntent().getBooleanExtra("is_meal",false);
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), AddFoodIntoMealFatSeretAPIActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(foodDetail.getCustomFood() != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints",null);
                    bundle.putBoolean("food_from_saved",true);
                    bundle.putString("food_name",foodDetail.getCustomFood().getCustomfood());
                    bundle.putSerializable("custom_food", foodDetail.getCustomFood());
                    getIntent().getBooleanExtra("is_meal",false);
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), AddCustomFoodIntoMealActivity.class);
                    bundle.putBoolean("is_update",true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints",null);
                    bundle.putBoolean("food_from_saved",true);
                    bundle.putString("food_name",foodDetail.getFood());
                    bundle.putSerializable("food_detail", foodDetail);
                    getIntent().getBooleanExtra("is_meal",false);
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), AddFoodToMealActivity.class);
                    bundle.putBoolean("is_update",true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mMealsFoodRecyclerView.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field, but callers pass the field, so removal changes the shared
     * meal.
     */
    private void raiseDialogForDelete(Meal mMeal, int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CreateMealActivity.this);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root returns the dialog layout unattached; the AlertDialog then
        // hosts it through setView.
        ViewGroup viewGroup = null;
        View noInternetView = inflater.inflate(R.layout.delete_food_dialog, viewGroup);
        Button delete = noInternetView.findViewById(R.id.delete);
        Button not = noInternetView.findViewById(R.id.no);

        alertDialog.setView(noInternetView);
        final AlertDialog dialog = alertDialog.create();
        delete.setOnClickListener(v -> {
            // Order matters: remove first, rebuild the list, then recompute totals, so a meal left
            // empty hides the nutrition panel.
            mMeal.getFoodDetailList().remove(position);
            updateAdapter();
            updateData();
            dialog.dismiss();
        });

        not.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    private void setToolbar(){
        mToolbar = findViewById(R.id.toolbar);
        if(isRecipe){
            mToolbar.setTitle("Create Recipe");
        }else{
            mToolbar.setTitle("Create Meal");
        }
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow just finishes the activity, returning to whatever is below
        // without saving.
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    public void setUpRecyclerView(RecyclerView mRecyclerView, Context context){
        // Not fixed size because entries are added and removed, changing the list height.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The empty onDraw override means no divider line is painted, while the decoration's item
        // spacing still applies.
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
                    @Override
                    public void onDraw(@NonNull Canvas c, @NonNull  RecyclerView parent, @NonNull RecyclerView.State state) {
                    }
                });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes totals each time the screen comes to the front, including right after
        // onCreate.
        updateData();
    }

    /**
     * Shows the four totals only for a meal with entries; otherwise the panel is hidden and the
     * stale text is left as it was.
     */
    private void updateData(){
        float totalCal = 0;
        float totalProt = 0;
        float totalCarbs = 0;
        float totalFat = 0;
        if(mMeal != null && mMeal.getFoodDetailList() != null && mMeal.getFoodDetailList().size() > 0){
            totalCal = (float) calculateTotalCalorie(mMeal.getFoodDetailList());
            totalProt = (float) calculateTotalProtien(mMeal.getFoodDetailList());
            totalCarbs= (float) calculateTotalCarbs(mMeal.getFoodDetailList());
            totalFat = (float) calculateTotalFat(mMeal.getFoodDetailList());
            mNutritionLayout.setVisibility(View.VISIBLE);
            // Calories are cut to a whole number, so 342.9 shows as "342"; the other three use the
            // two-decimal format with a gram suffix.
            mTotalCalorieTextView.setText(String.valueOf((int)totalCal));
            mTotalCarbsTextView.setText(mDecimalFormat.format(totalCarbs) + " g");
            mTotalProteinTextView.setText(mDecimalFormat.format(totalProt) + " g");
            mTotalFatTextView.setText(mDecimalFormat.format(totalFat) + " g");
        }else{
            mNutritionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu follows the mode; only an item with id action_save is handled below, other
        // items fall through to the superclass.
        if(isRecipe){
            getMenuInflater().inflate(R.menu.menu_next_recipe, menu);
        }else{
            getMenuInflater().inflate(R.menu.menu_save_meal, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Checks run in order: a blank title stops the save first, then a meal with no entries,
        // each with its own toast.
        if (id == R.id.action_save) {
            String name = mMealTitleEditText.getText().toString();
            if(!name.trim().isEmpty()){
                // The title field is copied into the meal here, so edits made after the first
                // add-food tap are kept on save.
                if(mMeal != null && mMeal.getFoodDetailList() != null && mMeal.getFoodDetailList().size() > 0){
                    mMeal.setMealName(name);
                    setMealData();
                }else{
                    Toast.makeText(getApplicationContext(),"Please add food first for meal",Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(getApplicationContext(),"Please add meal title",Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Totals are computed again from the list rather than reused from the screen, so the stored
     * values match the entries at the moment of saving.
     */
    private void setMealData(){
        float totalCal = (float) calculateTotalCalorie(mMeal.getFoodDetailList());
        float totalProt = (float) calculateTotalProtien(mMeal.getFoodDetailList());
        float totalCarbs= (float) calculateTotalCarbs(mMeal.getFoodDetailList());
        float totalFat = (float) calculateTotalFat(mMeal.getFoodDetailList());
        mMeal.setCalorie(totalCal);
        mMeal.setCarb(totalCarbs);
        mMeal.setProtein(totalProt);
        mMeal.setFat(totalFat);
        // The stored totals describe the whole meal, so its ratio is set to 1.
        mMeal.setRatio(1);
        System.out.println("fd");
        // A recipe is not saved here; it is handed to the instructions screen with its totals
        // attached, while a plain meal is marked non-recipe and saved through the presenter.
        if(isRecipe){
            Intent intent = getIntent();
            intent.setClass(getApplicationContext(),AddInstructionIntoRecipeActivity.class);
            intent.putExtra("meal",mMeal);
            startActivity(intent);
        }else{
            mMeal.setIsrecipe(false);
            mMealPresenter.saveMeal(mMeal);
        }
    }

    /**
     * Adds calories per entry kind, and a null or empty list gives 0. Any non-numeric string met
     * by Float.parseFloat throws NumberFormatException and ends the sum.
     */
    private double calculateTotalCalorie(List<FoodDetail> list){
        double totalCalorie = 0;
        if(list != null && list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                FoodDetail foodDetail = list.get(i);
                // A FatSecret entry uses its selected serving's calories times the entry's ratio
                // factor, truncated per entry: 95.6 at ratio 1.5 gives 143.4, adding 143.
                if(foodDetail.getFatsecretfood() != null){
                    int cal = 0;
                    Food mCommonFood = list.get(i).getFatsecretfood();
                    String measureToLoad = mCommonFood.getSelectedMeasure();
                    ServingItem servingItem = ServingsUtils.getSelectedServing(measureToLoad,mCommonFood);
                    if(servingItem != null){
                        float ratioFactor = foodDetail.getRatioFactor();
                        cal = (int) (Float.parseFloat(servingItem.getCalories()) * ratioFactor);
                    }else{
                        // With no serving matching the selected measure, the entry adds nothing.
                        continue;
                    }
                    totalCalorie = totalCalorie + cal;
                }else if(foodDetail.getCustomFood() != null){
                    // Custom foods take their ratio factor from the CustomFood object, not from
                    // the FoodDetail as FatSecret entries do.
                    float ratioFactor = foodDetail.getCustomFood().getRatioFactor();
                    totalCalorie = totalCalorie + list.get(i).getCustomFood().getCalorie() * ratioFactor;
                }else if(list.get(i).getUri() == null){
                    if(list.get(i).getNewdata() != null){
                        // With newdata the recipe's calories are split per yield unit and scaled
                        // by newdata: 800 calories, yield 4 and newdata "2" add 400.
                        double newValue = list.get(i).getHits().getRecipe().getCalories() / list.get(i).getHits().getRecipe().getYield() * Float.parseFloat(list.get(i).getNewdata());
                        totalCalorie = totalCalorie + newValue;
                    }else{
                        // Without newdata the recipe's full calorie figure is added unscaled.
                        double newValue = list.get(i).getHits().getRecipe().getCalories();
                        totalCalorie = totalCalorie + newValue;
                    }
                }else{
                    // Entries with a uri add their stored calorie value directly, with no ratio
                    // factor applied.
                    totalCalorie = totalCalorie + list.get(i).getCalories();
                }
            }
        }
        return totalCalorie;
    }

    /**
     * Sums protein across entry kinds, and a null or empty list gives 0. A FatSecret entry adds
     * its selected serving's protein times its ratio factor, truncated to whole grams, so 7.8 at
     * ratio 1 adds 7. Entries with no matching serving are skipped.
     */
    private double calculateTotalProtien(List<FoodDetail> list){
        double totaltProtien = 0;
        if(list != null && list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                FoodDetail foodDetail = list.get(i);
                if(foodDetail.getFatsecretfood() != null){
                    int cal = 0;
                    Food mCommonFood = list.get(i).getFatsecretfood();
                    String measureToLoad = mCommonFood.getSelectedMeasure();
                    float ratioFactor = foodDetail.getRatioFactor();
                    ServingItem servingItem = ServingsUtils.getSelectedServing(measureToLoad,mCommonFood);
                    if(servingItem != null){
                        cal = (int) (Float.parseFloat(servingItem.getProtein()) * ratioFactor);
                    }else{
                        continue;
                    }
                    totaltProtien = (totaltProtien + cal);
                }else if(foodDetail.getCustomFood() != null){
                    float ratioFactor = foodDetail.getCustomFood().getRatioFactor();
                    // Custom protein is stored as a string, so it is parsed and scaled by the
                    // custom food's ratio factor without truncation.
                    totaltProtien = (totaltProtien + (Float.parseFloat(foodDetail.getCustomFood().getProtien()) * ratioFactor));
                }else{
                    // A uri entry scales its own protein quantity by its ratio factor; a missing
                    // protein nutrient adds nothing.
                    if(list.get(i).getUri() != null){
                        float ratioFactor = list.get(i).getRatioFactor();
                        if(list.get(i).getTotalNutrients().getProtien() != null){
                            double newValue = list.get(i).getTotalNutrients().getProtien().getQuantity() * ratioFactor;
                            totaltProtien = totaltProtien + newValue;
                        }
                    }else if(list.get(i).getNewdata() != null){
                        float factor = list.get(i).getHits().getFactor();
                        int yeild = (int) list.get(i).getHits().getRecipe().getYield();
                        float ratioFactor = Float.parseFloat(list.get(i).getNewdata());
                        if(list.get(i).getHits().getRecipe().getTotalNutrients().getProtien() != null){
                            // Yield is cut to an int before dividing, so 30 g with yield 4.7
                            // divides by 4, giving 7.5 per unit, and newdata "2" adds 15.
                            double newValue = (list.get(i).getHits().getRecipe().getTotalNutrients().getProtien().getQuantity()/yeild) * ratioFactor;
                            totaltProtien = totaltProtien + newValue;
                        }

                    }else{
                        // With neither uri nor newdata, quantity is scaled by the hit's factor and
                        // by total weight over 100: 10 g, factor 0.5 and 200 g weight add 10.
                        float factor = list.get(i).getHits().getFactor();
                        float ratioFactor = (float) (list.get(i).getHits().getRecipe().getTotalWeight()/100f);
                        if(list.get(i).getHits().getRecipe().getTotalNutrients().getProtien() != null){
                            double newValue = (list.get(i).getHits().getRecipe().getTotalNutrients().getProtien().getQuantity() * factor) * ratioFactor;
                            totaltProtien = totaltProtien + newValue;
                        }
                    }
                }
            }
        }
        return totaltProtien;
    }

    /**
     * Sums carbohydrates with the same branch structure and scaling as the protein sum, reading
     * carb values instead; a null or empty list gives 0.
     */
    private double calculateTotalCarbs(List<FoodDetail> list){
        double totaltCarbs = 0;
        if(list != null && list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                FoodDetail foodDetail = list.get(i);
                // FatSecret carbs are truncated per entry, so 20.9 at ratio 1 adds 20.
                if(foodDetail.getFatsecretfood() != null){
                    int cal = 0;
                    Food mCommonFood = list.get(i).getFatsecretfood();
                    String measureToLoad = mCommonFood.getSelectedMeasure();
                    float ratioFactor = foodDetail.getRatioFactor();
                    ServingItem servingItem = ServingsUtils.getSelectedServing(measureToLoad,mCommonFood);
                    if(servingItem != null){
                        cal = (int) (Float.parseFloat(servingItem.getCarbohydrate()) * ratioFactor);
                    }else{
                        continue;
                    }
                    totaltCarbs = (totaltCarbs + cal);
                }else if(foodDetail.getCustomFood() != null){
                    float ratioFactor = foodDetail.getCustomFood().getRatioFactor();
                    totaltCarbs = (totaltCarbs + (Float.parseFloat(foodDetail.getCustomFood().getCarb()) * ratioFactor));
                }else{
                    if(list.get(i).getUri() != null){
                        float ratioFactor = list.get(i).getRatioFactor();
                        if(list.get(i).getTotalNutrients().getCarbs() != null){
                            double newValue = list.get(i).getTotalNutrients().getCarbs().getQuantity() * ratioFactor;
                            totaltCarbs = totaltCarbs + newValue;
                        }
                    }else if(list.get(i).getNewdata() != null){
                        float factor = list.get(i).getHits().getFactor();
                        int yeild = (int) list.get(i).getHits().getRecipe().getYield();
                        float ratioFactor = Float.parseFloat(list.get(i).getNewdata());
                        if(list.get(i).getHits().getRecipe().getTotalNutrients().getCarbs() != null){
                            double newValue = (list.get(i).getHits().getRecipe().getTotalNutrients().getCarbs().getQuantity()/yeild) * ratioFactor;
                            totaltCarbs = totaltCarbs + newValue;
                        }

                    }else{
                        float factor = list.get(i).getHits().getFactor();
                        float ratioFactor = (float) (list.get(i).getHits().getRecipe().getTotalWeight()/100f);
                        if(list.get(i).getHits().getRecipe().getTotalNutrients().getCarbs() != null){
                            double newValue = (list.get(i).getHits().getRecipe().getTotalNutrients().getCarbs().getQuantity() * factor) * ratioFactor;
                            totaltCarbs = totaltCarbs + newValue;
                        }
                    }
                }

            }
        }
        return totaltCarbs;
    }

    /**
     * Sums fat with the same branch structure and scaling as the protein sum, reading fat values
     * instead; a null or empty list gives 0.
     */
    private double calculateTotalFat(List<FoodDetail> list){
        double totaltFat = 0;
        if(list != null && list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                FoodDetail foodDetail = list.get(i);
                if(foodDetail.getFatsecretfood() != null){
                    int cal = 0;
                    Food mCommonFood = list.get(i).getFatsecretfood();
                    String measureToLoad = mCommonFood.getSelectedMeasure();
                    float ratioFactor = foodDetail.getRatioFactor();
                    ServingItem servingItem = ServingsUtils.getSelectedServing(measureToLoad,mCommonFood);
                    if(servingItem != null){
                        cal = (int) (Float.parseFloat(servingItem.getFat()) * ratioFactor);
                    }else{
                        continue;
                    }
                    totaltFat = (totaltFat + cal);
                }else if(foodDetail.getCustomFood() != null){
                    // Parsed from the custom food's string field and scaled by the custom food's
                    // own ratio factor.
                    float ratioFactor = foodDetail.getCustomFood().getRatioFactor();
                    totaltFat = (totaltFat + (Float.parseFloat(foodDetail.getCustomFood().getFat()) * ratioFactor));
                }else{
                    // A missing fat nutrient in any recipe branch leaves the total unchanged
                    // rather than adding zero explicitly.
                    if(list.get(i).getUri() != null){
                        float ratioFactor = list.get(i).getRatioFactor();
                        if(list.get(i).getTotalNutrients().getFat() != null){
                            double newValue = list.get(i).getTotalNutrients().getFat().getQuantity() * ratioFactor;
                            totaltFat = totaltFat + newValue;
                        }
                    }else if(list.get(i).getNewdata() != null){
                        float factor = list.get(i).getHits().getFactor();
                        int yeild = (int) list.get(i).getHits().getRecipe().getYield();
                        float ratioFactor = Float.parseFloat(list.get(i).getNewdata());
                        if(list.get(i).getHits().getRecipe().getTotalNutrients().getFat() != null){
                            double newValue = (list.get(i).getHits().getRecipe().getTotalNutrients().getFat().getQuantity()/yeild) * ratioFactor;
                            totaltFat = totaltFat + newValue;
                        }

                    }else{
                        float factor = list.get(i).getHits().getFactor();
                        float ratioFactor = (float) (list.get(i).getHits().getRecipe().getTotalWeight()/100f);
                        if(list.get(i).getHits().getRecipe().getTotalNutrients().getFat() != null){
                            double newValue = (list.get(i).getHits().getRecipe().getTotalNutrients().getFat().getQuantity() * factor) * ratioFactor;
                            totaltFat = totaltFat + newValue;
                        }
                    }
                }

            }
        }
        return totaltFat;
    }

    /**
     * Both interface callbacks are empty, so these list clicks do nothing on this screen.
     */
    @Override
    public void itemClicked(View v, int position, ImageView shareImageView) {

    }

    @Override
    public void customFoodItemClicked(View v, int position, ImageView shareImageView) {

    }

    /**
     * Runs after the presenter reports a saved meal: it shows a toast, offers the rating dialog
     * once until the app is marked rated, then schedules navigation.
     */
    @Override
    public void mealSaved() {
        Toast.makeText(getApplicationContext(),"Meal Saved",Toast.LENGTH_LONG).show();
        if(!Prefs.getIsAppRated(this)){
            initiateRateUsDialog();
        }
        // After 1.6 seconds the screen leaves for the food screen unless the rating dialog is
        // still showing, in which case nothing here navigates later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ratingDialog != null && ratingDialog.isShowing()){

                }else{
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(),AddFoodNewActivity.class);
                    intent.putExtra("type_of_recipe","Food");
                    // CLEAR_TASK is set and this activity finishes, so back does not return to the
                    // saved meal's editor.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }, 1600);
    }

    private void initiateRateUsDialog() {
        // The dialog is configured once per call with the builder values shown; both the feedback
        // form and any rating choice mark the app as rated.
        ratingDialog = new RatingDialog.Builder(this)
                .threshold(3).session(4).title("Do you like our app?.\n\n Please take a moment to rate it and help support to improve more new features")
                .negativeButtonText("")
                .playstoreUrl("https://play.google.com/store/apps/details?id=com.jalrorex.fasting")
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        // Runs when the user submits the feedback form
                        CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                                .putString("feedback",feedback)
                                .build();

                        // The feedback text goes in as a custom key, so it rides along with the
                        // non-fatal report recorded next.
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(keysAndValues);

                        // The feedback is reported along with a non-fatal exception
                        RuntimeException exception = new RuntimeException("Users Feedback");
                        crashlytics.recordException(exception);
                        // Marking the app rated here stops mealSaved from offering the dialog
                        // again.
                        Prefs.setIsAppRated(CreateMealActivity.this,true);
                    }
                }).onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thresholdCleared) {
                        // Any rating, above or below the threshold, marks the app rated.
                        Prefs.setIsAppRated(CreateMealActivity.this,true);
                    }
                })
                .build();
        // The dialog cannot be dismissed by back or outside taps, so it stays until the user acts
        // on it, and the delayed check in mealSaved sees it as still showing.
        ratingDialog.setCancelable(false);
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.show();
    }

}
