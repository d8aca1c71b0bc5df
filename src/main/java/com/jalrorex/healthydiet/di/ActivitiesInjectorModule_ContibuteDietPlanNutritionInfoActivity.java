/*
 * Registers an injector factory for DietPlanNutritionInfoActivity so Dagger can fill that
 * activity's injected members through a subcomponent of its own.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.DietPlanNutritionInfoActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes it a child of whichever component installs this module, so
 * it can use that component's bindings.
 */
@Module(subcomponents = ActivitiesInjectorModule_ContibuteDietPlanNutritionInfoActivity.DietPlanNutritionInfoActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContibuteDietPlanNutritionInfoActivity {
    private ActivitiesInjectorModule_ContibuteDietPlanNutritionInfoActivity() {
    }

    /**
     * The map entry is keyed by the exact activity class, so a lookup by an instance's runtime
     * class does not match subclasses.
     */
    @Binds
    @IntoMap
    @ActivityKey(DietPlanNutritionInfoActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DietPlanNutritionInfoActivitySubcomponent.Builder dietPlanNutritionInfoActivity);

    @Subcomponent
    public interface DietPlanNutritionInfoActivitySubcomponent extends AndroidInjector<DietPlanNutritionInfoActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DietPlanNutritionInfoActivity> {
        }
    }
}
