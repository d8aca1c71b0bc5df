/*
 * Registers the app's activities, from both the healthydiet and fasting packages, with Dagger's
 * Android injection so that each one can receive its dependencies. Each abstract method marked
 * @ContributesAndroidInjector names one activity class, and Dagger turns it into a per-activity
 * module holding a subcomponent and a map entry keyed by that class, of the shape the
 * ActivitiesInjectorModule_ files below show. When an activity is injected, the dispatching
 * injector looks up the activity's class in that map, builds a fresh subcomponent seeded with that
 * instance, and fills its fields. The methods are never called: only their annotations, return
 * types and names matter.
 */
package com.jalrorex.healthydiet.di;

import com.jalrorex.fasting.IntermiMainActivity;
import com.jalrorex.fasting.ui.collect_info.ColectInformationActivity;
import com.jalrorex.fasting.ui.intro.AppIntroActivity;
import com.jalrorex.fasting.ui.plans.ChangeFastingTimeActivity;
import com.jalrorex.fasting.ui.plans.DayWisePlanActivity;
import com.jalrorex.fasting.ui.plans.PlanDetailActivity;
import com.jalrorex.fasting.ui.plans.ResultOfFastingActivity;
import com.jalrorex.fasting.ui.plans.ScheduledPlanActivity;
import com.jalrorex.fasting.ui.save_to_db.SaveFastingScreenActivity;
import com.jalrorex.fasting.ui.tips.AllTipsActivity;
import com.jalrorex.healthydiet.activities.AddCustomExerciseActivity;
import com.jalrorex.healthydiet.activities.AddCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddCustomFoodIntoMealActivity;
import com.jalrorex.healthydiet.activities.AddFoodActivity;
import com.jalrorex.healthydiet.activities.AddFoodFromPlansActivity;
import com.jalrorex.healthydiet.activities.AddFoodIntoMealFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddFoodToMealActivity;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.AddFromSavedActivity;
import com.jalrorex.healthydiet.activities.AddGoalActivity;
import com.jalrorex.healthydiet.activities.AddGoalForDietPlanActivity;
import com.jalrorex.healthydiet.activities.AddInstructionIntoRecipeActivity;
import com.jalrorex.healthydiet.activities.AddMeasurementActivity;
import com.jalrorex.healthydiet.activities.AddStepsActivity;
import com.jalrorex.healthydiet.activities.AddVegetablesAndProductActivity;
import com.jalrorex.healthydiet.activities.AddWeightActivity;
import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.AllRecipeActivity;
import com.jalrorex.healthydiet.activities.BMIandIdealWeightActivity;
import com.jalrorex.healthydiet.activities.BarCodeScanFoodResultActivity;
import com.jalrorex.healthydiet.activities.BarCodeScannerActivity;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.CalculateDailyCalorieActivity;
import com.jalrorex.healthydiet.activities.CalculateHeightActivity;
import com.jalrorex.healthydiet.activities.CalorieGoalActivity;
import com.jalrorex.healthydiet.activities.ChallengeScreenActivity;
import com.jalrorex.healthydiet.activities.ConnectToFitBitActivity;
import com.jalrorex.healthydiet.activities.CreateMealActivity;
import com.jalrorex.healthydiet.activities.CustomMacrosActivity;
import com.jalrorex.healthydiet.activities.DietPlanCompletedActivity;
import com.jalrorex.healthydiet.activities.DietPlanDurationActivity;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.DietPlanNutritionInfoActivity;
import com.jalrorex.healthydiet.activities.DietPlanTipsActivity;
import com.jalrorex.healthydiet.activities.DisclaimerActivity;
import com.jalrorex.healthydiet.activities.ExerciseAddActivity;
import com.jalrorex.healthydiet.activities.ExerciseSuggestionActivity;
import com.jalrorex.healthydiet.activities.ExludeAndIncludeActivity;
import com.jalrorex.healthydiet.activities.FavoriteRecipeActivity;
import com.jalrorex.healthydiet.activities.FilterActivity;
import com.jalrorex.healthydiet.activities.FilterRecipeForDietPlanActivity;
import com.jalrorex.healthydiet.activities.FilterResultsRecipeActivity;
import com.jalrorex.healthydiet.activities.FilterScreenActivity;
import com.jalrorex.healthydiet.activities.FoodDetailActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForAddFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.activities.FoodDetailNewActivity;
import com.jalrorex.healthydiet.activities.FoodDiarySettingsActivity;
import com.jalrorex.healthydiet.activities.FoodieTypeActivity;
import com.jalrorex.healthydiet.activities.GetPhysicalIntensityLevelActivity;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.HealthyDietPlanActivity;
import com.jalrorex.healthydiet.activities.HowToCreateDietPlanActivity;
import com.jalrorex.healthydiet.activities.IntermittentFastingDaysActivity;
import com.jalrorex.healthydiet.activities.IntermittentFastingGoalInfoActivity;
import com.jalrorex.healthydiet.activities.LearnMoreAboutDietActivity;
import com.jalrorex.healthydiet.activities.MacrosActivity;
import com.jalrorex.healthydiet.activities.MainActivity;
import com.jalrorex.healthydiet.activities.MealBreakUpActivity;
import com.jalrorex.healthydiet.activities.MealPlannerOverViewActivity;
import com.jalrorex.healthydiet.activities.MealsDetailActivity;
import com.jalrorex.healthydiet.activities.MeasurementTimeLineActivity;
import com.jalrorex.healthydiet.activities.MyMealsActivity;
import com.jalrorex.healthydiet.activities.MyRecipesActivity;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.NewSearchFoodActivity;
import com.jalrorex.healthydiet.activities.NewSwapRecipeActivity;
import com.jalrorex.healthydiet.activities.NonVegFromRecipeFragmentActivity;
import com.jalrorex.healthydiet.activities.NonVegRecipeListActivity;
import com.jalrorex.healthydiet.activities.NutritionReportActivity;
import com.jalrorex.healthydiet.activities.PermissionRationalActivity;
import com.jalrorex.healthydiet.activities.PersonalSettingsActivity;
import com.jalrorex.healthydiet.activities.PersonlisedDietPlanActivity;
import com.jalrorex.healthydiet.activities.PreviousDayReportActivity;
import com.jalrorex.healthydiet.activities.QuickAddActivity;
import com.jalrorex.healthydiet.activities.RecipeActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailForIdentifierActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.activities.RecipesScreenActivity;
import com.jalrorex.healthydiet.activities.SearchFoodItemActivity;
import com.jalrorex.healthydiet.activities.SeeMoreActivity;
import com.jalrorex.healthydiet.activities.SelectCuisineTypeActivity;
import com.jalrorex.healthydiet.activities.SelectFoodTypeActivity;
import com.jalrorex.healthydiet.activities.SelectIngredActivity;
import com.jalrorex.healthydiet.activities.SelectMeatForKetoActivity;
import com.jalrorex.healthydiet.activities.SelectNonVegItemActivity;
import com.jalrorex.healthydiet.activities.SelectProductActivity;
import com.jalrorex.healthydiet.activities.SelectTimeActivity;
import com.jalrorex.healthydiet.activities.SelectVegetableActivity;
import com.jalrorex.healthydiet.activities.SelectedMacrosInfoActivity;
import com.jalrorex.healthydiet.activities.SelectedMealPlanInfoActivity;
import com.jalrorex.healthydiet.activities.SetUpDietPlanActivity;
import com.jalrorex.fasting.ui.tips.ShoppingListActivity;
import com.jalrorex.healthydiet.activities.ShowGraphViewForNutritionActivity;
import com.jalrorex.healthydiet.activities.SmartFoodChoiceLearnMoreActivity;
import com.jalrorex.fasting.ui.intro.SplashScreenActivity;
import com.jalrorex.healthydiet.activities.SwapRecipeActivity;
import com.jalrorex.healthydiet.activities.TargetWeightActivity;
import com.jalrorex.healthydiet.activities.TryAnotherRecipeActivity;
import com.jalrorex.healthydiet.activities.UnitsSettings;
import com.jalrorex.healthydiet.activities.ViewResultsActivity;
import com.jalrorex.healthydiet.activities.WaterGoalTimeLineActivity;
import com.jalrorex.healthydiet.activities.WeeklyFastingActivity;
import com.jalrorex.healthydiet.activities.WeightGoalActivity;
import com.jalrorex.healthydiet.activities.WeightLossForDietPlanActivity;
import com.jalrorex.healthydiet.activities.WhyDietChartScreenActivity;
import com.jalrorex.healthydiet.activities.WhyMacrosActivity;
import com.jalrorex.healthydiet.activities.WhyToBMIActivity;
import com.jalrorex.healthydiet.activities.WorkoutDashboardActivity;
import com.jalrorex.healthydiet.activities.WorkoutDetailActivity;
import com.jalrorex.healthydiet.activities.WorkoutPlanActivity;
import com.jalrorex.healthydiet.activities.WorkoutPlanDetailActivity;
import com.jalrorex.healthydiet.activities.WorkoutSuggestionActivity;
import com.jalrorex.healthydiet.activities.WorkoutTypeActivity;
import com.jalrorex.healthydiet.activities.WorkoutTypeDeciderActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Takes effect only once a Dagger component lists it among its modules. The class is abstract and
 * never instantiated, so it holds no state. Each activity class may be the return type of only one
 * method here, because two map entries under the same class key make Dagger reject the map at
 * build time.
 */
@Module
public abstract class ActivitiesInjectorModule {

    //Add Activities
    @ContributesAndroidInjector
    abstract SplashScreenActivity contributeSplashActivity();

    /**
     * Activities from the com.jalrorex.fasting packages go into the same map. The key is the class
     * itself, so the package makes no difference.
     */
    @ContributesAndroidInjector
    abstract IntermiMainActivity intermiMainActivity();

    /**
     * AppIntroActivity comes from com.jalrorex.fasting.ui.intro. Its factory is keyed by
     * AppIntroActivity.class, so the method name consAppIntroActivity affects only the name of the
     * matching module, ActivitiesInjectorModule_ConsAppIntroActivity.
     */
    @ContributesAndroidInjector
    abstract AppIntroActivity consAppIntroActivity();

    /**
     * Keyed by the healthydiet MainActivity class. IntermiMainActivity above is a different class
     * and therefore a separate key, even though both names end in MainActivity.
     */
    @ContributesAndroidInjector
    abstract MainActivity contributeMainActivity();

    /**
     * Renaming a method renames its per-activity module to match. For example, dayWisePlanActivity
     * pairs with ActivitiesInjectorModule_DayWisePlanActivity, so anything referring to that
     * module by name has to change with it.
     */
    @ContributesAndroidInjector
    abstract DayWisePlanActivity dayWisePlanActivity();

    /**
     * No modules are listed, so the CustomMacrosActivity subcomponent sees only the bindings
     * inherited from the parent component plus the seeded activity instance.
     */
    @ContributesAndroidInjector
    abstract CustomMacrosActivity customMacrosActivity();

    /**
     * The activity instance is seeded into a new subcomponent on each injection. Every
     * ResultOfFastingActivity instance therefore gets its own subcomponent rather than sharing
     * one.
     */
    @ContributesAndroidInjector
    abstract ResultOfFastingActivity resultOfFastingActivity();

    /**
     * Declaration order has no effect, because the entries land in an unordered map keyed by
     * class. A new activity can be added anywhere in this class.
     */
    @ContributesAndroidInjector
    abstract WorkoutDashboardActivity contributeWorkoutDashboardActivity();

    @ContributesAndroidInjector
    abstract WorkoutTypeActivity contributeWorkoutTypeActivity();

    /**
     * WorkoutTypeDeciderActivity and WorkoutTypeActivity above are separate keys. Injecting one
     * never uses the other's factory.
     */
    @ContributesAndroidInjector
    abstract WorkoutTypeDeciderActivity contributeWorkoutTypeDeciderActivity();

    @ContributesAndroidInjector
    abstract WorkoutSuggestionActivity contributeWorkoutSuggestionActivity();

    /**
     * The method name as written carries into its module name,
     * ActivitiesInjectorModule_ContibuteWhyToBMIActivity. The binding itself depends only on the
     * WhyToBMIActivity return type.
     */
    @ContributesAndroidInjector
    abstract WhyToBMIActivity contibuteWhyToBMIActivity();

    @ContributesAndroidInjector
    abstract WorkoutDetailActivity contributeWorkoutDetailActivity();

    /**
     * An activity left out of this class has no factory in the map, so asking the dispatching
     * injector to inject it fails at runtime instead of leaving fields unset.
     */
    @ContributesAndroidInjector
    abstract MacrosActivity contributeMacrosActivity();

    @ContributesAndroidInjector
    abstract ExerciseSuggestionActivity contributeExerciseSuggestionActivity();

    /**
     * Must return the concrete activity class. The lookup uses the exact runtime class of the
     * activity being injected, so an entry keyed by a supertype would not be found for its
     * subclasses.
     */
    @ContributesAndroidInjector
    abstract AddGoalActivity contributeAddGoalActivity();

    @ContributesAndroidInjector
    abstract ExerciseAddActivity contributeExerciseAddActivity();

    /**
     * The method takes no parameters and has no body. Dagger reads only the annotation and the
     * return type DisclaimerActivity.
     */
    @ContributesAndroidInjector
    abstract DisclaimerActivity disclaimerActivity();

    @ContributesAndroidInjector
    abstract CalculateHeightActivity calculateHeightActivity();

    /**
     * The subcomponent for ConnectToFitBitActivity adds no modules of its own. A dependency that
     * no parent module binds makes Dagger fail the build rather than inject null.
     */
    @ContributesAndroidInjector
    abstract ConnectToFitBitActivity connectToFitBitActivity();

    @ContributesAndroidInjector
    abstract AddCustomExerciseActivity contributeAddCustomExerciseActivity();

    /**
     * AddCustomFoodActivity is a separate key from AddCustomFoodIntoMealActivity further down, so
     * the two get independent subcomponents.
     */
    @ContributesAndroidInjector
    abstract AddCustomFoodActivity contributeAddCustomFoodActivity();

    @ContributesAndroidInjector
    abstract CalculateDailyCalorieActivity contributeCalculateDailyCalorieActivity();

    /**
     * WeeklyFastingActivity lives in the healthydiet activities package, while most fasting-plan
     * screens come from com.jalrorex.fasting. The package of the import is what decides which
     * class is keyed here.
     */
    @ContributesAndroidInjector
    abstract WeeklyFastingActivity weeklyFastingActivity();

    @ContributesAndroidInjector
    abstract PreviousDayReportActivity previousDayReportActivity();

    @ContributesAndroidInjector
    abstract IntermittentFastingDaysActivity intermittentFastingDaysActivity();

    @ContributesAndroidInjector
    abstract CalorieGoalActivity calorieGoalActivity();

    /**
     * contributeWorkoutPlanActivity pairs with
     * ActivitiesInjectorModule_ContributeWorkoutPlanActivity, following the same rule: the prefix
     * plus the method name with its first letter capitalized.
     */
    @ContributesAndroidInjector
    abstract WorkoutPlanActivity contributeWorkoutPlanActivity();

    @ContributesAndroidInjector
    abstract WaterGoalTimeLineActivity waterGoalTimeLineActivity();

    @ContributesAndroidInjector
    abstract IntermittentFastingGoalInfoActivity intermittentFastingGoalInfoActivity();

    @ContributesAndroidInjector
    abstract BuyAppActivity contributeBuyAppActivity();

    /**
     * BarCodeScanFoodResultActivity and BarCodeScannerActivity below are distinct keys. Each
     * builds its own subcomponent, and they share only what the parent component scopes.
     */
    @ContributesAndroidInjector
    abstract BarCodeScanFoodResultActivity barCodeScanFoodResultActivity();

    @ContributesAndroidInjector
    abstract BarCodeScannerActivity barCodeScannerActivity();

    @ContributesAndroidInjector
    abstract GoalsInfoActivity contributeGoalsInfoActivity();

    /**
     * PlanDetailActivity is imported from com.jalrorex.fasting.ui.plans. If a class with the same
     * simple name existed elsewhere, the import chosen here would decide which one gets injected.
     */
    @ContributesAndroidInjector
    abstract PlanDetailActivity conPlanDetailActivity();

    @ContributesAndroidInjector
    abstract MeasurementTimeLineActivity measurementTimeLineActivity();

    /**
     * The name lacks the Activity suffix, but the binding is keyed by the UnitsSettings class
     * itself, so it joins the same activity map as the others.
     */
    @ContributesAndroidInjector
    abstract UnitsSettings unitsSettings();

    @ContributesAndroidInjector
    abstract AddFoodFromPlansActivity contributeAddFoodFromPlansActivity();

    @ContributesAndroidInjector
    abstract ChangeFastingTimeActivity changeFastingTimeActivity();

    /**
     * Pairs with ActivitiesInjectorModule_AddFoodIntoMealFatSeretAPIActivity below, which holds
     * this activity's map entry and subcomponent.
     */
    @ContributesAndroidInjector
    abstract AddFoodIntoMealFatSeretAPIActivity addFoodIntoMealFatSeretAPIActivity();

    /**
     * SaveFastingScreenActivity comes from com.jalrorex.fasting.ui.save_to_db. Its entry sits in
     * the same map as the healthydiet screens.
     */
    @ContributesAndroidInjector
    abstract SaveFastingScreenActivity saveFastingScreenActivity();

    @ContributesAndroidInjector
    abstract AddWeightActivity contributeAddWeightActivity();

    @ContributesAndroidInjector
   abstract AddGoalForDietPlanActivity contributeAddGoalForDietPlanActivity();

    @ContributesAndroidInjector
    abstract DietPlanInfoActivity contibuteDietPlanInfoActivity();

    /**
     * WeightGoalActivity and TargetWeightActivity below are bound independently. Neither binding
     * depends on the other being present.
     */
    @ContributesAndroidInjector
    abstract WeightGoalActivity weightGoalActivity();

    @ContributesAndroidInjector
    abstract TargetWeightActivity targetWeightActivity();

    @ContributesAndroidInjector
    abstract DietPlanDurationActivity contibuteDietPlanDurationActivity();

    @ContributesAndroidInjector
    abstract DietPlanJoinNowActivity dietPlanJoinNowActivity();

    @ContributesAndroidInjector
    abstract BMIandIdealWeightActivity contibuteBmIandIdealWeightActivity();

    /**
     * collColectInformationActivity pairs with
     * ActivitiesInjectorModule_CollColectInformationActivity. The key is ColectInformationActivity
     * from com.jalrorex.fasting.ui.collect_info.
     */
    @ContributesAndroidInjector
    abstract ColectInformationActivity collColectInformationActivity();

    @ContributesAndroidInjector
    abstract SelectedMealPlanInfoActivity selectedMealPlanInfoActivity();

    /**
     * AllTipsActivity is imported from com.jalrorex.fasting.ui.tips, the same package as
     * ShoppingListActivity further down.
     */
    @ContributesAndroidInjector
    abstract AllTipsActivity allTipsActivity();

    @ContributesAndroidInjector
    abstract WeightLossForDietPlanActivity contibuteWeightLossForDietPlanActivity();

    @ContributesAndroidInjector
    abstract SelectedMacrosInfoActivity selectedMacrosInfoActivity();

    /**
     * ScheduledPlanActivity is the fourth class taken from com.jalrorex.fasting.ui.plans. The
     * others are DayWisePlanActivity, ResultOfFastingActivity and PlanDetailActivity, all keyed by
     * their own classes.
     */
    @ContributesAndroidInjector
    abstract ScheduledPlanActivity scheduledPlanActivity();

    @ContributesAndroidInjector
    abstract DietPlanCompletedActivity contibuteDietPlanCompletedActivity();

    @ContributesAndroidInjector
    abstract DietPlanNutritionInfoActivity contibuteDietPlanNutritionInfoActivity();

    @ContributesAndroidInjector
    abstract DietPlanTipsActivity contributeDietPlanTipsActivity();

    /**
     * The method name addMealBreakUpActivity does not change the key. The key is
     * MealBreakUpActivity.class, and the name only shapes the module name
     * ActivitiesInjectorModule_AddMealBreakUpActivity.
     */
    @ContributesAndroidInjector
    abstract MealBreakUpActivity addMealBreakUpActivity();

    @ContributesAndroidInjector
    abstract FoodDiarySettingsActivity foodDiarySettingsActivity();

    @ContributesAndroidInjector
    abstract FilterScreenActivity filterScreenActivity();

    /**
     * The method name filterScreenAcxfxtivity differs from its return type.
     * PermissionRationalActivity decides the key, while the name decides the module name
     * ActivitiesInjectorModule_FilterScreenAcxfxtivity. Since Java method names must be unique, it
     * also cannot reuse filterScreenActivity above.
     */
    @ContributesAndroidInjector
    abstract PermissionRationalActivity filterScreenAcxfxtivity();

    @ContributesAndroidInjector
    abstract CreateMealActivity createMealActivity();

    @ContributesAndroidInjector
    abstract QuickAddActivity quickAddActivity();

    @ContributesAndroidInjector
    abstract FavoriteRecipeActivity favoriteRecipeActivity();

    /**
     * Each of RecipesScreenActivity, RecipeActivity, AllRecipeActivity and the other recipe
     * screens is its own key, so adding or removing one leaves the rest untouched.
     */
    @ContributesAndroidInjector
    abstract RecipesScreenActivity recipesScreenActivity();

    @ContributesAndroidInjector
    abstract MealPlannerOverViewActivity mealPlannerOverViewActivity();

    @ContributesAndroidInjector
    abstract MealsDetailActivity mealsDetailActivity();

    @ContributesAndroidInjector
    abstract NewRecipeActivity newRecipeActivity();

    @ContributesAndroidInjector
    abstract WhyDietChartScreenActivity whyDietChartScreenActivity();

    @ContributesAndroidInjector
    abstract SeeMoreActivity seeMoreActivity();

    /**
     * SelectVegetableActivity and SelectProductActivity below feed no shared state through this
     * class. Any sharing would have to come from scoped bindings in the parent component.
     */
    @ContributesAndroidInjector
    abstract SelectVegetableActivity selectVegetableActivity();

    @ContributesAndroidInjector
    abstract SelectProductActivity selectProductActivity();

    @ContributesAndroidInjector
    abstract SelectFoodTypeActivity selectFoodTypeActivity();

    @ContributesAndroidInjector
    abstract AddInstructionIntoRecipeActivity addInstructionIntoRecipeActivity();

    @ContributesAndroidInjector
    abstract MyMealsActivity myMealsActivity();

    @ContributesAndroidInjector
    abstract SelectNonVegItemActivity selectNonVegItemActivity();

    /**
     * Dagger reads the return type SelectMeatForKetoActivity only at build time. Nothing here runs
     * when the app starts.
     */
    @ContributesAndroidInjector
    abstract SelectMeatForKetoActivity selectMeatForKetoActivity();

    @ContributesAndroidInjector
    abstract AddVegetablesAndProductActivity addVegetablesAndProductActivity();

    @ContributesAndroidInjector
    abstract SelectCuisineTypeActivity selectCuisineTypeActivity();

    @ContributesAndroidInjector
    abstract SelectIngredActivity selectIngredActivity();

    @ContributesAndroidInjector
    abstract AddStepsActivity addStepsActivity();

    /**
     * exludeAndIncludeActivity pairs with ActivitiesInjectorModule_ExludeAndIncludeActivity, keyed
     * by ExludeAndIncludeActivity.class.
     */
    @ContributesAndroidInjector
    abstract ExludeAndIncludeActivity exludeAndIncludeActivity();

    @ContributesAndroidInjector
    abstract MyRecipesActivity myRecipesActivity();

    @ContributesAndroidInjector
    abstract ViewResultsActivity contributeViewResultsActivity();

    @ContributesAndroidInjector
    abstract WhyMacrosActivity contributeWhyMacrosActivity();

    @ContributesAndroidInjector
    abstract SelectTimeActivity selectTimeActivity();

    @ContributesAndroidInjector
    abstract GetPhysicalIntensityLevelActivity getPhysicalIntensityLevelActivity();

    /**
     * Two declarations share this line. The first annotation belongs to shoppingListActivity, and
     * the second belongs to contributeHowToCreateDietPlanActivity on the next line, since an
     * annotation applies to the declaration that follows it. ShoppingListActivity is imported from
     * the fasting tips package.
     */
    @ContributesAndroidInjector
    abstract ShoppingListActivity shoppingListActivity();  @ContributesAndroidInjector
    abstract HowToCreateDietPlanActivity contributeHowToCreateDietPlanActivity();

    @ContributesAndroidInjector
    abstract ChallengeScreenActivity contributeChallengeScreenActivity();

    @ContributesAndroidInjector
    abstract FoodieTypeActivity contributeFoodieTypeActivity();

    @ContributesAndroidInjector
    abstract FilterRecipeForDietPlanActivity filterRecipeForDietPlanActivity();

    /**
     * contrDetailForDietActivity pairs with ActivitiesInjectorModule_ContrDetailForDietActivity
     * and is keyed by FoodDetailForDietActivity.
     */
    @ContributesAndroidInjector
    abstract FoodDetailForDietActivity contrDetailForDietActivity();

    @ContributesAndroidInjector
    abstract LearnMoreAboutDietActivity contributeLearnMoreAboutDietActivity();

    @ContributesAndroidInjector
    abstract AddMeasurementActivity contributeAddMeasurementActivity();

     /**
      * The extra indentation has no effect, because the annotation still applies to
      * contributeAddWorkoutActivity.
      */
     @ContributesAndroidInjector
    abstract AddWorkoutActivity contributeAddWorkoutActivity();

    @ContributesAndroidInjector
    abstract HealthyDietPlanActivity contibuteHealthyDietPlanActivity();

    @ContributesAndroidInjector
    abstract PersonlisedDietPlanActivity personlisedDietPlanActivity();

    @ContributesAndroidInjector
    abstract SetUpDietPlanActivity setUpDietPlanActivity();

    /**
     * FilterActivity, FilterScreenActivity, FilterRecipeForDietPlanActivity and
     * FilterResultsRecipeActivity are four different keys, each with its own factory.
     */
    @ContributesAndroidInjector
    abstract FilterActivity contributeFilterActivity();

    /**
     * RecipeDetailForIdentifierActivity, RecipeDetailActivity and RecipeDetailNewActivity each get
     * a separate subcomponent. Injecting one never builds another's.
     */
    @ContributesAndroidInjector
    abstract RecipeDetailForIdentifierActivity recipeDetailForIdentifierActivity();

    @ContributesAndroidInjector
    abstract AddFromSavedActivity contributeAddFromSavedActivity();

    @ContributesAndroidInjector
    abstract PersonalSettingsActivity personalSettingsActivity();

    /**
     * SwapRecipeActivity and NewSwapRecipeActivity further down are distinct classes, so both can
     * be registered without a key clash.
     */
    @ContributesAndroidInjector
    abstract SwapRecipeActivity swapRecipeActivity();

    @ContributesAndroidInjector
    abstract ShowGraphViewForNutritionActivity showGraphViewForNutritionActivity();

    @ContributesAndroidInjector
    abstract RecipeDetailActivity contributeRecipeDetailActivity();

    @ContributesAndroidInjector
    abstract WorkoutPlanDetailActivity contributeWorkoutPlanDetailActivity();

    @ContributesAndroidInjector
    abstract RecipeActivity contributeRecipeActivity();

    /**
     * Pairs with ActivitiesInjectorModule_AddCustomFoodIntoMealActivity shown below. The lowercase
     * method name addCustomFoodIntoMealActivity becomes the capitalized suffix of that module's
     * name.
     */
    @ContributesAndroidInjector
    abstract AddCustomFoodIntoMealActivity addCustomFoodIntoMealActivity();

    @ContributesAndroidInjector
    abstract AddFoodToMealActivity addFoodToMealActivity();

    @ContributesAndroidInjector
    abstract NutritionReportActivity nutritionReportActivity();

    @ContributesAndroidInjector
    abstract FoodDetailActivity contributeFoodDetailActivity();

    /**
     * addFoodWithFatSeretAPIActivity pairs with
     * ActivitiesInjectorModule_AddFoodWithFatSeretAPIActivity, separate from the into-meal variant
     * above.
     */
    @ContributesAndroidInjector
    abstract AddFoodWithFatSeretAPIActivity addFoodWithFatSeretAPIActivity();

    @ContributesAndroidInjector
    abstract FoodDetailNewActivity contributeFoodDetailNewActivity();

    /**
     * This name and contributeFoodDetailNewActivity above differ by one letter, so their modules
     * differ too: ActivitiesInjectorModule_ContibuteFoodDetailNewActivity versus
     * ActivitiesInjectorModule_ContributeFoodDetailNewActivity. The keys also differ, because the
     * return types do.
     */
    @ContributesAndroidInjector
    abstract FoodDetailForCounterActivity contibuteFoodDetailNewActivity();

    @ContributesAndroidInjector
    abstract FoodDetailForAddFoodActivity foodDetailForAddFoodActivity();

    /**
     * SearchFoodItemActivity and NewSearchFoodActivity below are separate keys, each injected
     * through its own subcomponent.
     */
    @ContributesAndroidInjector
    abstract SearchFoodItemActivity contributeSearchFoodItemActivity();

    @ContributesAndroidInjector
    abstract NewSearchFoodActivity newSearchFoodActivity();

    /**
     * The only declaration here that lists modules. SavedFoodFragmentModule is installed in
     * AddFoodNewActivity's subcomponent, so its bindings are visible only while injecting through
     * that subcomponent and not to the other screens. ActivitiesInjectorModule_AddFoodNewActivity
     * below carries the same list.
     */
    @ContributesAndroidInjector(modules = SavedFoodFragmentModule.class)
    abstract AddFoodNewActivity addFoodNewActivity();

    /**
     * contrFoodDetailCustomFoodActivity pairs with
     * ActivitiesInjectorModule_ContrFoodDetailCustomFoodActivity and is keyed by
     * FoodDetailCustomFoodActivity.
     */
    @ContributesAndroidInjector
    abstract FoodDetailCustomFoodActivity contrFoodDetailCustomFoodActivity();

    @ContributesAndroidInjector
    abstract FilterResultsRecipeActivity filterResultsRecipeActivity();

    @ContributesAndroidInjector
    abstract RecipeDetailNewActivity recipeDetailNewActivity();

    @ContributesAndroidInjector
    abstract AllRecipeActivity contributeAllRecipeActivity();

    @ContributesAndroidInjector
    abstract SmartFoodChoiceLearnMoreActivity smartFoodChoiceLearnMoreActivity();

    /**
     * The key is TryAnotherRecipeActivity.class, not the shorter name
     * contibuteAnotherRecipeActivity, which only shapes the module name.
     */
    @ContributesAndroidInjector
    abstract TryAnotherRecipeActivity contibuteAnotherRecipeActivity();

    @ContributesAndroidInjector
    abstract NonVegRecipeListActivity nonVegRecipeListActivity();

    @ContributesAndroidInjector
    abstract NonVegFromRecipeFragmentActivity nonVegFromRecipeFragmentActivity();

    /**
     * NewSwapRecipeActivity gets the same empty subcomponent as most entries: parent bindings plus
     * the seeded activity.
     */
    @ContributesAndroidInjector
    abstract NewSwapRecipeActivity newSwapRecipeActivity();

    @ContributesAndroidInjector
    abstract NewMeasurementsActivity newMeasurementsActivity();

    /**
     * Pairs with ActivitiesInjectorModule_AddFoodActivity below. AddFoodActivity is a different
     * key from AddFoodNewActivity, AddFoodToMealActivity and AddFoodFromPlansActivity, so each
     * keeps its own subcomponent.
     */
    @ContributesAndroidInjector
    abstract AddFoodActivity addFoodActivity();
}
