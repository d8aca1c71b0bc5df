/*
 * Makes AddCustomExerciseActivity injectable by placing a factory for its own subcomponent into
 * the class-keyed activity injector map.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddCustomExerciseActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddCustomExerciseActivity.AddCustomExerciseActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddCustomExerciseActivity {
    private ActivitiesInjectorModule_ContributeAddCustomExerciseActivity() {
    }

    /**
     * Each request through this entry obtains a builder, which is seeded with the activity and
     * built, so every injected instance gets a separate subcomponent.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddCustomExerciseActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddCustomExerciseActivitySubcomponent.Builder builder);

    /**
     * Adds no modules, so missing bindings for this activity are reported against the parent
     * component's graph.
     */
    @Subcomponent()
    public interface AddCustomExerciseActivitySubcomponent extends AndroidInjector<AddCustomExerciseActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddCustomExerciseActivity> {
        }
    }
}
