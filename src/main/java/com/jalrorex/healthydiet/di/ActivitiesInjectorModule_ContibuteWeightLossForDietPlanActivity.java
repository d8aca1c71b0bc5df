/*
 * Binds an injector factory for WeightLossForDietPlanActivity into the multibound activity map,
 * producing a fresh subcomponent for each instance injected.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.WeightLossForDietPlanActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContibuteWeightLossForDietPlanActivity.WeightLossForDietPlanActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContibuteWeightLossForDietPlanActivity {
    /**
     * The module has only abstract declarations, so the private constructor keeps it from ever
     * being created or extended from outside.
     */
    private ActivitiesInjectorModule_ContibuteWeightLossForDietPlanActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(WeightLossForDietPlanActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ActivitiesInjectorModule_ContibuteWeightLossForDietPlanActivity.WeightLossForDietPlanActivitySubcomponent.Builder builder);

    @Subcomponent()
    public interface WeightLossForDietPlanActivitySubcomponent extends AndroidInjector<WeightLossForDietPlanActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WeightLossForDietPlanActivity> {
        }
    }
}
