/*
 * Declares which support fragments can take dependencies from the app graph. Each abstract method
 * marked @ContributesAndroidInjector makes Dagger create a subcomponent for the returned fragment
 * type and add its injector factory to the map keyed by fragment class, which
 * AndroidSupportInjectionModule exposes to the dispatching injector. The methods are never called;
 * only their return types matter. AppComponent includes this module, so these fragments can
 * receive any singleton that AppModule provides.
 */
package com.jalrorex.healthydiet.di;

import com.jalrorex.healthydiet.fragments.BodyMeasurementFragment;
import com.jalrorex.healthydiet.fragments.CalenderFragment;
import com.jalrorex.healthydiet.fragments.CalorieViewFragment;
import com.jalrorex.healthydiet.fragments.CalorieViewProgressFragment;
import com.jalrorex.healthydiet.fragments.CarasoulFragment;
import com.jalrorex.healthydiet.fragments.DietPlansFragment;
import com.jalrorex.healthydiet.fragments.ExerciseFragment;
import com.jalrorex.healthydiet.fragments.ExerciseViewProgressFragment;
import com.jalrorex.healthydiet.fragments.GoalsFragment;
import com.jalrorex.healthydiet.fragments.ProgressFragment;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment;
import com.jalrorex.healthydiet.fragments.SavedRecipeFragment;
import com.jalrorex.healthydiet.fragments.SettingsFragment;
import com.jalrorex.healthydiet.fragments.StatsFragment;
import com.jalrorex.healthydiet.fragments.StatsFragmentNew;
import com.jalrorex.healthydiet.fragments.StepsHistoryFragment;
import com.jalrorex.healthydiet.fragments.WeightLoggerFragment;
import com.jalrorex.healthydiet.fragments.WeightManagerFragment;
import com.jalrorex.healthydiet.fragments.WorkOutProgressFragment;
import com.jalrorex.healthydiet.fragments.WorkoutHistoryFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FragmentBuildersModule {


    /**
     * No modules or scope are listed on these annotations, so each fragment's subcomponent sees
     * only the parent component's bindings. A fragment with no entry here or in another included
     * module fails at runtime when it tries to inject, since the dispatching injector finds no
     * factory for its class.
     */
    @ContributesAndroidInjector
    abstract ExerciseFragment contributeExerciseFragment();

    @ContributesAndroidInjector
    abstract ProgressFragment contributeProgressFragment();

    @ContributesAndroidInjector
    abstract StepsHistoryFragment contributeStepsHistoryFragment();


    @ContributesAndroidInjector
    abstract GoalsFragment contributeGoalsFragment();

    @ContributesAndroidInjector
    abstract WorkOutProgressFragment contributeWorkOutProgressFragment();

    @ContributesAndroidInjector
    abstract WorkoutHistoryFragment contributeWorkoutHistoryFragment();

    @ContributesAndroidInjector
    abstract ExerciseViewProgressFragment contributeExerciseViewProgressFragment();

    @ContributesAndroidInjector
    abstract CalorieViewFragment contributeCalorieViewFragment();

    @ContributesAndroidInjector
    abstract CalenderFragment contributeCalenderFragment();


    @ContributesAndroidInjector
    abstract CalorieViewProgressFragment contributeCalorieViewProgressFragment();

    @ContributesAndroidInjector
    abstract SettingsFragment contributeSettingsFragment();

    @ContributesAndroidInjector
    abstract WeightManagerFragment contributeWeightManagerFragment();

    @ContributesAndroidInjector
    abstract WeightLoggerFragment contributeWeightLoggerFragment();

    @ContributesAndroidInjector
    abstract DietPlansFragment contributePlansFragment();

    @ContributesAndroidInjector
    abstract SavedRecipeFragment contributeRecipeFragment();

    @ContributesAndroidInjector
    abstract SavedFoodFragment contributeSavedFoodFragment();

    /**
     * The map key is the fragment class, so StatsFragment and StatsFragmentNew each get a separate
     * entry. Listing the same fragment type twice would clash on that key.
     */
    @ContributesAndroidInjector
    abstract StatsFragment conStatsFragment();

    @ContributesAndroidInjector
    abstract StatsFragmentNew conStatsFragmentNew();

    @ContributesAndroidInjector
    abstract CarasoulFragment contributeCarasoulFragment();

    /**
     * The method name need not match the type; this binding covers BodyMeasurementFragment.
     */
    @ContributesAndroidInjector
    abstract BodyMeasurementFragment contributeWeightMeasurementFragment();






}
