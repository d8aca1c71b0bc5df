/*
 * Supplies the injector for HealthyDietPlanActivity, whose subcomponent also installs
 * DietPlanFragmentModule for use while that activity is injected.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.HealthyDietPlanActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContibuteHealthyDietPlanActivity.HealthyDietPlanActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContibuteHealthyDietPlanActivity {
    private ActivitiesInjectorModule_ContibuteHealthyDietPlanActivity() {
    }

    /**
     * Contributes this activity's builder to the class-keyed injector map; binding the same key
     * into that map from another module fails the Dagger build as a duplicate.
     */
    @Binds
    @IntoMap
    @ActivityKey(HealthyDietPlanActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HealthyDietPlanActivitySubcomponent.Builder builder);

    /**
     * DietPlanFragmentModule's bindings are visible only inside this subcomponent and its
     * descendants, not to other activities' subcomponents.
     */
    @Subcomponent(modules = DietPlanFragmentModule.class)
    public interface HealthyDietPlanActivitySubcomponent extends AndroidInjector<HealthyDietPlanActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HealthyDietPlanActivity> {
        }
    }
}
