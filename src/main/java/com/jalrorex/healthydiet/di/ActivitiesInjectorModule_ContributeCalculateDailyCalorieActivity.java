/*
 * Puts a factory for CalculateDailyCalorieActivity's own subcomponent into the class-keyed
 * activity injector map so its members can be injected.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.CalculateDailyCalorieActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here attaches it as a child of the component that installs this module,
 * giving it access to that component's bindings.
 */
@Module(subcomponents = ActivitiesInjectorModule_ContributeCalculateDailyCalorieActivity.CalculateDailyCalorieActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeCalculateDailyCalorieActivity {
    private ActivitiesInjectorModule_ContributeCalculateDailyCalorieActivity() {
    }

    /**
     * The Builder seeds the given activity and then builds the subcomponent, so each injected
     * instance gets a separate one.
     */
    @Binds
    @IntoMap
    @ActivityKey(CalculateDailyCalorieActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(CalculateDailyCalorieActivitySubcomponent.Builder builder);

    /**
     * No modules are listed, so nothing beyond the parent's bindings is available to this
     * activity.
     */
    @Subcomponent()
    public interface CalculateDailyCalorieActivitySubcomponent extends AndroidInjector<CalculateDailyCalorieActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CalculateDailyCalorieActivity> {
        }
    }
}
