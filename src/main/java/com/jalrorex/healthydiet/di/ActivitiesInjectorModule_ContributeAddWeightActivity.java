/*
 * Makes AddWeightActivity injectable by registering a factory for its own subcomponent in the
 * activity injector map.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddWeightActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddWeightActivity.AddWeightActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddWeightActivity {
    private ActivitiesInjectorModule_ContributeAddWeightActivity() {
    }

    /**
     * The entry key is AddWeightActivity.class exactly; another binding for that key in this map
     * fails the Dagger build as a duplicate.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddWeightActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddWeightActivitySubcomponent.Builder builder);

    /**
     * Adds no modules, so only bindings visible from the installing component reach this activity.
     */
    @Subcomponent()
    public interface AddWeightActivitySubcomponent extends AndroidInjector<AddWeightActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddWeightActivity> {
        }
    }
}
