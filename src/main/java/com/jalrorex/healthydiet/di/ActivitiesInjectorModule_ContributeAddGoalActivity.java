/*
 * Puts a factory for AddGoalActivity's own subcomponent into the class-keyed map used to inject
 * activities.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddGoalActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddGoalActivity.AddGoalActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddGoalActivity {
    private ActivitiesInjectorModule_ContributeAddGoalActivity() {
    }

    /**
     * Dagger uses this declaration only for its annotations, binding the Builder as the factory
     * stored under AddGoalActivity.class.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddGoalActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddGoalActivitySubcomponent.Builder builder);

    /**
     * No modules are added, so the parent component must provide every dependency this activity
     * asks for.
     */
    @Subcomponent()
    public interface AddGoalActivitySubcomponent extends AndroidInjector<AddGoalActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddGoalActivity> {
        }
    }
}
