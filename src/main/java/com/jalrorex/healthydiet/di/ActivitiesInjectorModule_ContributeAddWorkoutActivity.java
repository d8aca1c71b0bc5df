/*
 * Registers AddWorkoutActivity's injector factory, keyed by its class, in the multibound map of
 * activity injectors.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddWorkoutActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddWorkoutActivity.AddWorkoutActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddWorkoutActivity {
    private ActivitiesInjectorModule_ContributeAddWorkoutActivity() {
    }

    /**
     * Bound as AndroidInjector.Factory because the nested Builder extends AndroidInjector.Builder,
     * which implements that interface.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddWorkoutActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddWorkoutActivitySubcomponent.Builder builder);

    /**
     * The subcomponent declares no modules, so every dependency AddWorkoutActivity needs must be
     * resolvable in the parent graph.
     */
    @Subcomponent()
    public interface AddWorkoutActivitySubcomponent extends AndroidInjector<AddWorkoutActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddWorkoutActivity> {
        }
    }
}
