/*
 * Shows one recipe that arrives as the serialized "recipe" intent extra. It loads the recipe's
 * image and title, per-serving nutrient values, prep time, ingredient list and cooking steps.
 * onCreate reads the recipe and sets mYield first, then calls updateUI, which divides every
 * nutrient total by mYield. The plus and minus controls change a serving count held only in the
 * yield TextView. Each change rebuilds the ingredient list through updateIngredBasedOnYield, which
 * rescales the leading amounts and writes them as fractions using parse, decimalToFraction and
 * gcd. One button opens the recipe's web page in a Custom Tab, and another stores the recipe
 * through the shopping-list DAO.
 */
package com.jalrorex.fasting.ui.tips;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.adapters.IngredAdapter;
import com.jalrorex.fasting.ui.adapters.InstuctionAdapter;
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.db.ShoppingListDao;
import com.jalrorex.fasting.ui.modals.RecipeHitsDetail;
import com.jalrorex.fasting.ui.modals.ShoppingListModel;
import com.jalrorex.fasting.ui.utils.RecipeDataHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Takes all of its content from the intent in onCreate and keeps no saved state of its own. View
 * fields are bound once in onCreate, and the per-serving numbers are written by updateUI.
 */
public class RecipeDetailActivity extends AppCompatActivity {
    private TextView fat, fatTrans, fatSaturated, fatMono, suger, protien, fibor, carbs, mEnergyPerServing, mMacrosPerServing, mFatPercentage, mKclPercentage, mTotalFat, mTotalProtien, mTotalCarbs,
            mCarbPercentage, mProteinPercentage, mCholesterolTextView, mCalciumTextView, mIronTextView, mSodiumTextView;
    private ImageView mRecipeImage;
    private LinearLayout mIngredLayout, mRecipeDetailView;

    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private String mTag,  mMealType;
    private String[] mMealTypeArray = {"Breakfast", "Lunch", "Snacs", "Dinner"};
    private RecipeHitsDetail mRecipeResponseNew;
    private RelativeLayout mPrepTimeLayout, mServingPerGramLayout;
    private CardView mIngredCardView;
    private EditText mAmountInputField;
    private boolean mIsFoodViewed;
    private TextView mNutritionPerServing, mBenefitLabel, mTitle, mPLustBtn, mYieldValueBtn, mMinusBtn, mPrepTimeTextView, mIngredLabel;
    private NumberFormat mNumberFormat;
    private CircleImageView mRecipeImageView;
    private TextView weightAmountPerServing;
    private CollapsingToolbarLayout collapsibleToolbar;
    private Spinner mMeasureSpinner;
    private boolean mIsDietViewed = false;
    private List<String> mHealthLabels = new ArrayList<>();
    /**
     * Per-serving grams set in updateUI: the whole-recipe quantity is cut to an int and then
     * divided by mYield, so 45.7 g of carbs with yield 4 becomes 45 / 4 = 11.25.
     */
    private float mCarbPerPlate, mFatPerPlate, mProteinPerPlate;
    private int mCalorieOfRecipe;
    private int dailyCarb,dailyProtienNeeded,dailyFat;
    private double calorieOfRecipe;
    private float ratioFactor,numberOfCupsValue;
    private DecimalFormat mDecimalFormat;
    private ViewGroup appBarLayout;
    private ProgressBar mCarbProgressBar,mFatprogressBar,mKclProgressBar,mProteinProgressBar;
    private RecyclerView mIngredRecyclerView,mInstructionRecyclerView;
    /**
     * Serving count taken from the recipe and used as the divisor for every per-serving value in
     * updateUI. The plus and minus buttons never change it, so nutrients always stay per serving
     * of the original yield.
     */
    private float mYield;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_detail);
        getWindow().setStatusBarColor(getResources().getColor(R.color.teal_200));
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mNumberFormat = NumberFormat.getNumberInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Leaves the toolbar title empty; the recipe name is shown in the separate mTitle view
        // instead.
        toolbar.setTitle("");

        (this).setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow finishes the activity, which returns to whichever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.title);
        mIngredCardView = (CardView) findViewById(R.id.cardview);
        mRecipeDetailView = (LinearLayout) findViewById(R.id.recipe_detail_view);
        mPrepTimeTextView = (TextView) findViewById(R.id.prep_time);
        mPrepTimeLayout = (RelativeLayout) findViewById(R.id.prep_time_layout);
        mBenefitLabel = (TextView) findViewById(R.id.benefit_of_diet);
        mNutritionPerServing = (TextView) findViewById(R.id.nutrition_per_serving);
        mMacrosPerServing = (TextView) findViewById(R.id.macros_per_serving);
        mEnergyPerServing = (TextView) findViewById(R.id.energy_per_serving);
        mInstructionRecyclerView = (RecyclerView) findViewById(R.id.instruction_recyclerview);
        mIngredRecyclerView = (RecyclerView) findViewById(R.id.ingred_recyclerview);
        mMinusBtn = (TextView) findViewById(R.id.minus_btn);
        mPLustBtn = (TextView) findViewById(R.id.plus_btn);
        mYieldValueBtn = (TextView) findViewById(R.id.yeild_value);
        mIngredLabel = (TextView) findViewById(R.id.ingred_label);

        mMacrosPerServing.setText("Nutrients Per Serving ");
        mEnergyPerServing.setText("Calories");
        CoordinatorLayout mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        // Keeps at most two fraction digits and drops trailing zeros, so 11.25 shows as "11.25",
        // 3.0 as "3" and 2.456 as "2.46".
        mDecimalFormat = new DecimalFormat("#.##");
        appBarLayout = (ViewGroup) findViewById(R.id.collapsing_toolbar);
        fat = (TextView) findViewById(R.id.total_fat);
        fatTrans = (TextView) findViewById(R.id.fat_trans);
        fatSaturated = (TextView) findViewById(R.id.fat_saturated);
        fatMono = (TextView) findViewById(R.id.fat_mono);
        suger = (TextView) findViewById(R.id.suger);
        protien = (TextView) findViewById(R.id.protein);
        fibor = (TextView) findViewById(R.id.fiber);
        carbs = (TextView) findViewById(R.id.carbs);
        mCholesterolTextView = (TextView) findViewById(R.id.cholestrol);
        mSodiumTextView = (TextView) findViewById(R.id.sodium);
        mCalciumTextView = (TextView) findViewById(R.id.calcium);
        mIronTextView = (TextView) findViewById(R.id.iron);
        TextView calorieAmount = (TextView) findViewById(R.id.calorie_amount);

        weightAmountPerServing = (TextView) findViewById(R.id.weight_amount);
        mRecipeImage = (ImageView) findViewById(R.id.backdrop);
        collapsibleToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        getIntent().getBooleanExtra("is_from_shopping",false);
        // Every later step dereferences this object, so the activity needs a "recipe" extra
        // holding a RecipeHitsDetail.
        mRecipeResponseNew = (RecipeHitsDetail) getIntent().getSerializableExtra("recipe");
        Glide.with(this).load(mRecipeResponseNew.getImage()).into(mRecipeImage);
        Button button = findViewById(R.id.view_full_recipe);
        // Calories per serving, truncated by the int cast: 1850 calories over a yield of 4 is
        // 462.5, shown as "462 Calories".
        int calorieNeedPerPlate = (int) (mRecipeResponseNew.calories / mRecipeResponseNew.getYield());
        // Has to be set before updateUI below, because each per-serving value there is divided by
        // mYield.
        mYield = mRecipeResponseNew.yield;
        // With a yield of 4.0 the label reads "Ingredient for 4 Servings"; the cast drops any
        // fraction of a serving.
        mIngredLabel.setText("Ingredient for " + (int)mYield + " Servings");
        calorieAmount.setText(String.valueOf(calorieNeedPerPlate) + " Calories");
        updateUI(mRecipeResponseNew);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recipe's url field in a Custom Tab through openChromeCustomTab.
                openChromeCustomTab(RecipeDetailActivity.this,mRecipeResponseNew.url);
            }
        });

        findViewById(R.id.add_to_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh model that holds the whole recipe and an empty
                // saved-index list, then hands it to the DAO's insert.
                ShoppingListDao shopppigDao = FastingDbHandler.getShopppigDao(getApplicationContext());
                ShoppingListModel model = new ShoppingListModel();
                model.setSavedIndexList(new ArrayList<>());
                model.setHits(mRecipeResponseNew);
                shopppigDao.insert(model);
                Toast.makeText(RecipeDetailActivity.this,"Recipe added into grocery list",Toast.LENGTH_LONG).show();
            }
        });
        RecipeDataHandler recipeDataHandler = new RecipeDataHandler();
        // Cooking steps are looked up by the recipe label. A match means local instructions exist,
        // so the list is filled and the external full-recipe button is hidden.
        if (recipeDataHandler.getMap().containsKey(mRecipeResponseNew.getLabel())){
            String howTocook = (String) recipeDataHandler.getMap().get(mRecipeResponseNew.getLabel());
            // Steps are stored as one string joined by "##": "Boil water##Add pasta" becomes two
            // list rows.
            String[] split = howTocook.split("##");
            InstuctionAdapter instuctionAdapter = new InstuctionAdapter(Arrays.asList(split));
            mInstructionRecyclerView.setAdapter(instuctionAdapter);
            button.setVisibility(View.GONE);
        }else{
            button.setVisibility(View.VISIBLE);
        }
        // The first list comes from getIngredients. After the first plus or minus tap it is
        // replaced by a SimpleRecyclerViewAdapter built from getIngredientLines.
        IngredAdapter mIngredAdapter = new IngredAdapter(mRecipeResponseNew.getIngredients());
        mIngredRecyclerView.setAdapter(mIngredAdapter);

        // The yield TextView holds the current serving count; both click handlers read it back
        // with Integer.parseInt, so it must only ever contain an integer.
        int initialYield = (int) mRecipeResponseNew.getYield();
        mYieldValueBtn.setText(String.valueOf(initialYield));
        mPLustBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound; each tap adds one serving and rescales from the
                // original lines.
                int updatedValue =  Integer.parseInt(mYieldValueBtn.getText().toString()) + 1;
                mYieldValueBtn.setText(String.valueOf(updatedValue));
                updateIngredBasedOnYield(updatedValue);
            }
        });


        mMinusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int updatedValue =  Integer.parseInt(mYieldValueBtn.getText().toString()) - 1;
                // The count never drops below 1: at "1" the new value 0 returns before the text or
                // the list changes.
                if (updatedValue < 1) return;
                mYieldValueBtn.setText(String.valueOf(updatedValue));
                updateIngredBasedOnYield(updatedValue);
            }
        });




    }

    /**
     * Rescales the leading amount of each ingredient line by updatedYield / originalYield and shows
     * the lines in the ingredient list. A line whose first token contains "g" stays as it is.
     * Plain numbers go through Float.parseFloat and "a/b" tokens go through parse. Example: "2"
     * with yield 4 moved to 6 gives 0.5 * 6 = 3, so "3". "1/2" with yield 2 moved to 3 gives
     * 0.25 * 3 = 0.75, so "3/4".
     */
    private void updateIngredBasedOnYield(int updatedYield) {
        List<String> newIngredList = new ArrayList<>();

        // Cast to int, so a fractional recipe yield is truncated before it is used as the divisor.
        int originalYield = (int) mRecipeResponseNew.getYield();
        List<String> ingredientLines = mRecipeResponseNew.getIngredientLines();
        for (int i=0;i<ingredientLines.size();i++){
            String amountString = ingredientLines.get(i);
            // Only the text before the first single space is treated as the amount: for "2 cups
            // flour" that is "2".
            String amount = amountString.split(" ")[0];
            // Any token containing the letter g, such as "200g", keeps its line unchanged.
            if (!amount.contains("g")) {
                try {
                    float forAmount = Float.parseFloat(amount) / originalYield;
                    float newAmount = forAmount * updatedYield;
                    String num = decimalToFraction(newAmount);
                    // The remainder of the line, starting at the first space, is appended: "2 cups
                    // flour" at yield 4 moved to 6 becomes "3" + " cups flour".
                    newIngredList.add(num + amountString.substring(amount.length()));
                } catch (NumberFormatException e) {

                    // If parse also cannot read the token, as with a word like "salt", the line
                    // is kept as it is.
                    try {
                        // This path handles "a/b" tokens that Float.parseFloat rejects; parse
                        // throws NumberFormatException again for words.
                        Double forFraction = parse(amount) / originalYield;
                        Double newFraction = forFraction * updatedYield;
                        String num2 = decimalToFraction(newFraction.floatValue());
                        newIngredList.add(num2 + amountString.substring(amount.length()));
                    } catch (NumberFormatException e2) {
                        newIngredList.add(amountString);
                    }
                    // Prints the first parse failure whichever fallback follows, so fraction
                    // tokens and plain words both log a trace.
                    e.printStackTrace();
                }
            } else {
                newIngredList.add(amountString);
            }
        }
        // Every rebuild starts from the recipe's own lines and originalYield, so repeated taps
        // never compound the rounding of earlier results.
        mIngredRecyclerView.setAdapter(new SimpleRecyclerViewAdapter(newIngredList));

    }
    /**
     * Splits on "/" and divides the first two parts: "3/4" gives 0.75 and "1.5" gives 1.5. Text
     * that is not a number throws NumberFormatException, which updateIngredBasedOnYield catches.
     */
    public double parse(String value) {
        if(value.contains("/")) {
            String[] quotient = value.split("/");
            return Double.parseDouble(quotient[0]) / Double.parseDouble(quotient[1]);
        }
        return Double.parseDouble(value);
    }
    // Returns the greatest common divisor
    static long gcd(long a, long b)
    {
        // Base Case
        if (a == 0)
            return b;

        // Together with the check above, this lets the recursion end once either remainder reaches
        // zero.
        if (b == 0)
            return a;

        // Euclid's method, always keeping the smaller value first. gcd(250000000, 1000000000)
        // calls gcd(250000000, 0), which returns 250000000.
        if (a < b)
            return gcd(a, b % a);
        else
            return gcd(b, a % b);
    }

    /**
     * Writes a value as a reduced improper fraction over a base of one billion. 0.75 gives
     * numerator 750000000, gcd 250000000, so "3/4". 1.5 gives 1/2 plus a whole part of 1, so 1*2+1
     * = "3/2". Values that do not terminate keep large denominators: the float 1/3 widens to
     * 0.3333333432…, giving "333333343/1000000000".
     */
    public String decimalToFraction(double value)
    {
        // Negative input floors downward, so -0.5 splits into -1 and 0.5.
        double infiniteDecimal = value;

        // Extract the integer part of the number
        double integralPart = Math.floor(infiniteDecimal);

        // Extract the fractional part of the number
        infiniteDecimal = infiniteDecimal
                - integralPart;

        // Form a Rational number
        long denominator = 1000000000;
        // Rounding can bring the numerator up to the full denominator, for example with
        // 0.9999999999. The gcd then reduces it to 1/1, and the whole part is raised by one.
        long numerator
                = Math.round(infiniteDecimal
                * denominator);

        // Calculating G.C.D of the
        // numerator & denominator
        long gcd_ = gcd(numerator, denominator);

        // Both parts are divided by the same gcd, so 750000000/1000000000 becomes 3/4. A zero
        // numerator reduces to 0/1.
        numerator /= gcd_;
        denominator /= gcd_;

        // A denominator of 1 means no fraction is left: 3.0 gives integral 3 plus numerator 0, so
        // "3".
        if(denominator == 1) {
            return String.valueOf((long) (integralPart * denominator) + numerator);
        }else {
            // The whole part is folded into the numerator: 2.25 gives 1/4 and 2*4+1 = 9, so "9/4".
            return String.valueOf((long) (integralPart * denominator) + numerator + "/" + denominator);
        }

    }

    /**
     * Opens the url in a Custom Tab with the toolbar tinted teal_200; Uri.parse is applied to the
     * string as it is.
     */
    public void openChromeCustomTab(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(context.getResources().getColor(R.color.teal_200));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    /**
     * Walks the view tree depth first and sets every descendant's enabled state, recursing into
     * nested groups. The ViewGroup passed in is itself left unchanged.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * Reveals the view with a circle growing from its centre. The end radius is the distance from
     * the centre to a corner, so the circle covers the whole view: for 200x100, cx 100 and cy 50
     * give about 111.8. The view needs a measured size, because a width and height of zero give a
     * zero radius.
     */
    private void createCustomRevealWholeView(View view) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        float finalRadius = (float) Math.hypot(cx, cy);
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
        // Made visible before start so the growing circle is drawn from the first frame.
        view.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Fills each nutrient row with the recipe total divided by mYield, formatted by mDecimalFormat
     * and followed by the nutrient's own unit; any missing nutrient shows "-". For example, sodium
     * of 2300 mg with yield 4 shows "575 mg". Protein, carbs and fat are cut to an int first and
     * use the grams string resource instead of the unit.
     */
    private void updateUI(RecipeHitsDetail mRecipeResponse) {
        mTitle.setText(mRecipeResponse.label);
        int totalWeight = (int) (mRecipeResponse.getTotalWeight());
        if (mRecipeResponse.getTotalNutrients().getFatTrans() != null) {
            String fatUnit = mRecipeResponse.getTotalNutrients().getFatTrans().getUnit();
            double fatAmount = mRecipeResponse.getTotalNutrients().getFatTrans().getQuantity();
            double perServingFatTran = (fatAmount/mYield);
            fatTrans.setText(mDecimalFormat.format(perServingFatTran) + " " + fatUnit);
            // A colour of 0 is fully transparent ARGB, so the row background is cleared; the same
            // reset appears in each branch.
            fatTrans.setBackgroundColor(0);
            fatTrans.setTextColor(Color.BLACK);

        } else {
            fatTrans.setText("-");
            fatTrans.setBackgroundColor(0);
            fatTrans.setTextColor(Color.BLACK);
        }

        if (mRecipeResponse.getTotalNutrients().getFatSaturated() != null) {
            String fatUnit = mRecipeResponse.getTotalNutrients().getFatSaturated().getUnit();
            double fatAmount = mRecipeResponse.getTotalNutrients().getFatSaturated().getQuantity();
            double fatCal = (fatAmount / mYield);
            fatSaturated.setText(mDecimalFormat.format(fatCal) + " " + fatUnit);
            fatSaturated.setBackgroundColor(0);
            fatSaturated.setTextColor(Color.BLACK);

        } else {
            fatSaturated.setText("-");
            fatSaturated.setBackgroundColor(0);
            fatSaturated.setTextColor(Color.BLACK);
        }

        if (mRecipeResponse.getTotalNutrients().getFatMonoSaturtated() != null) {
            String fatUnit = mRecipeResponse.getTotalNutrients().getFatMonoSaturtated().getUnit();
            double fatAmount = mRecipeResponse.getTotalNutrients().getFatMonoSaturtated().getQuantity();
            double fatCal = (fatAmount / mYield);
            fatMono.setText(mDecimalFormat.format(fatCal) + " " + fatUnit);
            fatMono.setBackgroundColor(0);
            fatMono.setTextColor(Color.BLACK);

        } else {
            fatMono.setText("-");
            fatMono.setBackgroundColor(0);
            fatMono.setTextColor(Color.BLACK);
        }
        if (mRecipeResponse.getTotalNutrients().getSugar() != null) {
            String suggarUnit = mRecipeResponse.getTotalNutrients().getSugar().getUnit();
            double sugarAmount = mRecipeResponse.getTotalNutrients().getSugar().getQuantity();
            double sugarCal = (sugarAmount / mYield);
            suger.setText(mDecimalFormat.format(sugarCal) + " " + suggarUnit);
            suger.setBackgroundColor(0);
            suger.setTextColor(Color.BLACK);

        } else {
            suger.setText("-");
            suger.setBackgroundColor(0);
            suger.setTextColor(Color.BLACK);
        }
        if (mRecipeResponse.getTotalNutrients().getProtien() != null) {
            // Cut to an int before dividing, so 45.7 g over yield 4 becomes 45 / 4 = 11.25. Unlike
            // the other rows, the present case leaves the background and text colour untouched.
            mProteinPerPlate = (int) mRecipeResponse.getTotalNutrients().getProtien().getQuantity();
            mProteinPerPlate = mProteinPerPlate/mYield;
            protien.setText(mDecimalFormat.format(mProteinPerPlate) + " " + getString(R.string.grams));
        } else {
            protien.setText("-");
            protien.setBackgroundColor(0);
            protien.setTextColor(Color.BLACK);
        }
        if (mRecipeResponse.getTotalNutrients().getFiber() != null) {
            String fiberUnit = mRecipeResponse.getTotalNutrients().getFiber().getUnit();
            double fiberAmount = mRecipeResponse.getTotalNutrients().getFiber().getQuantity();
            double fiberCal = (fiberAmount / mYield);
            fibor.setText(mDecimalFormat.format(fiberCal) + " " + fiberUnit);
            fibor.setBackgroundColor(0);
            fibor.setTextColor(Color.BLACK);
        } else {
            fibor.setText("-");
            fibor.setBackgroundColor(0);
            fibor.setTextColor(Color.BLACK);
        }

        // From cholesterol through iron, "-" is shown either when the whole nutrients object is
        // absent or when the single entry is missing.
        if (mRecipeResponse.getTotalNutrients() != null) {
            if (mRecipeResponse.getTotalNutrients().getCholesterol() != null) {
                String cholestrolUnit = mRecipeResponse.getTotalNutrients().getCholesterol().getUnit();
                double cholestrolAmount = mRecipeResponse.getTotalNutrients().getCholesterol().getQuantity();
                double cholestrolCal = (cholestrolAmount / mYield);
                mCholesterolTextView.setText(mDecimalFormat.format(cholestrolCal) + " " + cholestrolUnit);
                mCholesterolTextView.setBackgroundColor(0);
                mCholesterolTextView.setTextColor(Color.BLACK);
            } else {
                mCholesterolTextView.setText("-");
                mCholesterolTextView.setBackgroundColor(0);
                mCholesterolTextView.setTextColor(Color.BLACK);
            }
        } else {
            mCholesterolTextView.setText("-");
            mCholesterolTextView.setBackgroundColor(0);
            mCholesterolTextView.setTextColor(Color.BLACK);
        }

        if (mRecipeResponse.getTotalNutrients() != null) {
            if (mRecipeResponse.getTotalNutrients().getSodium() != null) {
                String sodiumUnit = mRecipeResponse.getTotalNutrients().getSodium().getUnit();
                double sodiumAmount = mRecipeResponse.getTotalNutrients().getSodium().getQuantity();
                double sodiumCal = (sodiumAmount / mYield);
                mSodiumTextView.setText(mDecimalFormat.format(sodiumCal) + " " + sodiumUnit);
                mSodiumTextView.setBackgroundColor(0);
                mSodiumTextView.setTextColor(Color.BLACK);
            } else {
                mSodiumTextView.setText("-");
                mSodiumTextView.setBackgroundColor(0);
                mSodiumTextView.setTextColor(Color.BLACK);
            }
        } else {
            mSodiumTextView.setText("-");
            mSodiumTextView.setBackgroundColor(0);
            mSodiumTextView.setTextColor(Color.BLACK);
        }

        if (mRecipeResponse.getTotalNutrients() != null) {
            if (mRecipeResponse.getTotalNutrients().getCalcium() != null) {
                String calciumUnit = mRecipeResponse.getTotalNutrients().getCalcium().getUnit();
                double calciumAmount = mRecipeResponse.getTotalNutrients().getCalcium().getQuantity();
                double calciumCal = (calciumAmount / mYield);
                mCalciumTextView.setText(mDecimalFormat.format(calciumCal) + " " + calciumUnit);
                mCalciumTextView.setBackgroundColor(0);
                mCalciumTextView.setTextColor(Color.BLACK);
            } else {
                mCalciumTextView.setText("-");
                mCalciumTextView.setBackgroundColor(0);
                mCalciumTextView.setTextColor(Color.BLACK);
            }
        } else {
            mCalciumTextView.setText("-");
            mCalciumTextView.setBackgroundColor(0);
            mCalciumTextView.setTextColor(Color.BLACK);
        }
        if (mRecipeResponse.getTotalNutrients() != null) {
            if (mRecipeResponse.getTotalNutrients().getIron() != null) {
                String ironUnit = mRecipeResponse.getTotalNutrients().getIron().getUnit();
                double ironAmount = mRecipeResponse.getTotalNutrients().getIron().getQuantity();
                double sodiumCal = (ironAmount / mYield);
                mIronTextView.setText(mDecimalFormat.format(sodiumCal) + " " + ironUnit);
                mIronTextView.setBackgroundColor(0);
                mIronTextView.setTextColor(Color.BLACK);
            } else {
                mIronTextView.setText("-");
                mIronTextView.setBackgroundColor(0);
                mIronTextView.setTextColor(Color.BLACK);
            }
        } else {
            mIronTextView.setText("-");
            mIronTextView.setBackgroundColor(0);
            mIronTextView.setTextColor(Color.BLACK);
        }


        if (mRecipeResponse.getTotalNutrients().getCarbs() != null) {
            // Uses the same truncate-then-divide order as protein, so the per-serving carbs drop
            // any fraction of the total gram.
            mCarbPerPlate = (int) mRecipeResponse.getTotalNutrients().getCarbs().getQuantity();
            mCarbPerPlate = mCarbPerPlate/mYield;
            carbs.setText(mDecimalFormat.format(mCarbPerPlate) + " " + getString(R.string.grams));
        } else {
            carbs.setText("-");
            carbs.setBackgroundColor(0);
            carbs.setTextColor(Color.BLACK);
        }
        if (mRecipeResponse.getTotalNutrients().getFat() != null) {
            mFatPerPlate = (int) mRecipeResponse.getTotalNutrients().getFat().getQuantity();
            mFatPerPlate = mFatPerPlate/mYield;
            fat.setText(mDecimalFormat.format(mFatPerPlate) + " " + getString(R.string.grams));
        } else {
            fat.setText("-");
            fat.setBackgroundColor(0);
            fat.setTextColor(Color.BLACK);
        }
        // A total time of 0 hides the whole prep-time row. Otherwise the time is truncated, so
        // 25.0 shows "25 Mins".
        if (mRecipeResponse.getTotalTime() == 0) {
            mPrepTimeLayout.setVisibility(View.GONE);
        } else {
            float prepTime = mRecipeResponse.getTotalTime();
            mPrepTimeTextView.setText(String.valueOf((int)prepTime) + " Mins");
        }
    }

    /**
     * Shows a ripple by setting the background's state to pressed and enabled. Nothing happens
     * below API 21, or when the background is not a RippleDrawable.
     */
    private void createRippleEffect(View v) {
        Drawable backgroundDrawable = v.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (backgroundDrawable instanceof RippleDrawable) {
                final RippleDrawable rippleDrawable = (RippleDrawable) backgroundDrawable;
                rippleDrawable.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                Glide.with(this).load(mRecipeResponseNew.getImage()).into(mRecipeImageView);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 300);
            }
        }
    }




    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its registered interceptors act on every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}
