/*
 * Registers AddFromSavedActivity's injector factory, whose subcomponent installs
 * SavedFoodFragmentModule alongside the parent component's bindings.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddFromSavedActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddFromSavedActivity.AddFromSavedActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddFromSavedActivity {
    private ActivitiesInjectorModule_ContributeAddFromSavedActivity() {
    }

    /**
     * The map lookup matches AddFromSavedActivity.class exactly, so a subclass of this activity
     * would need its own entry.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddFromSavedActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddFromSavedActivitySubcomponent.Builder builder);

    /**
     * The same module is also installed in the AddFoodFromPlansActivity subcomponent; each
     * subcomponent builds its own graph, so neither sees objects made inside the other.
     */
    @Subcomponent(modules = {SavedFoodFragmentModule.class})
    public interface AddFromSavedActivitySubcomponent extends AndroidInjector<AddFromSavedActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddFromSavedActivity> {
        }
    }
}
