/*
 * Supplies the injector for AddFoodFromPlansActivity and gives its subcomponent
 * SavedFoodFragmentModule as an extra source of bindings.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddFoodFromPlansActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddFoodFromPlansActivity.AddFoodFromPlansActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddFoodFromPlansActivity {
    private ActivitiesInjectorModule_ContributeAddFoodFromPlansActivity() {
    }

    /**
     * Contributes the builder under AddFoodFromPlansActivity.class; another binding for that key
     * in the same map fails the Dagger build as a duplicate.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddFoodFromPlansActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddFoodFromPlansActivitySubcomponent.Builder builder);

    /**
     * SavedFoodFragmentModule is installed in this subcomponent alone here, so its bindings exist
     * only while this activity's subcomponent is built.
     */
    @Subcomponent(modules = {SavedFoodFragmentModule.class})
    public interface AddFoodFromPlansActivitySubcomponent extends AndroidInjector<AddFoodFromPlansActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddFoodFromPlansActivity> {
        }
    }
}
