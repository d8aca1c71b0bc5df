/*
 * Registers an injector factory for FoodDetailCustomFoodActivity, keyed by that class, in the
 * multibound map of activity injectors.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here is what lets this module bind the subcomponent's Builder; without
 * it Dagger would find no binding for that builder.
 */
@Module(subcomponents = ActivitiesInjectorModule_ContrFoodDetailCustomFoodActivity.FoodDetailCustomFoodActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContrFoodDetailCustomFoodActivity {
    private ActivitiesInjectorModule_ContrFoodDetailCustomFoodActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(FoodDetailCustomFoodActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FoodDetailCustomFoodActivitySubcomponent.Builder builder);

    /**
     * With an empty module list, this activity's injected fields draw only on bindings inherited
     * from the installing component.
     */
    @Subcomponent()
    public interface FoodDetailCustomFoodActivitySubcomponent extends AndroidInjector<FoodDetailCustomFoodActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FoodDetailCustomFoodActivity> {
        }
    }
}
