/*
 * Registers AddGoalForDietPlanActivity in the activity injector map so a per-activity subcomponent
 * can fill its injected members.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddGoalForDietPlanActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddGoalForDietPlanActivity.AddGoalForDietPlanActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddGoalForDietPlanActivity {
    /**
     * The private constructor and abstract class together mean the module is only a set of binding
     * declarations and cannot be instantiated.
     */
    private ActivitiesInjectorModule_ContributeAddGoalForDietPlanActivity() {
    }

    /**
     * One map entry keyed by AddGoalForDietPlanActivity.class; it reaches the subcomponent through
     * its Builder, which is an AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddGoalForDietPlanActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddGoalForDietPlanActivitySubcomponent.Builder builder);

    @Subcomponent()
    public interface AddGoalForDietPlanActivitySubcomponent extends AndroidInjector<AddGoalForDietPlanActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddGoalForDietPlanActivity> {
        }
    }
}
