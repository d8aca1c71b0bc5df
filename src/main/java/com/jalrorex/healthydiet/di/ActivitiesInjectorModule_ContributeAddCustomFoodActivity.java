/*
 * Registers AddCustomFoodActivity in Dagger's class-keyed map of activity injector factories, each
 * backed by its own subcomponent.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddCustomFoodActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddCustomFoodActivity.AddCustomFoodActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddCustomFoodActivity {
    private ActivitiesInjectorModule_ContributeAddCustomFoodActivity() {
    }

    /**
     * The key is AddCustomFoodActivity.class exactly; the Builder qualifies as the value type
     * because AndroidInjector.Builder is an AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddCustomFoodActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddCustomFoodActivitySubcomponent.Builder builder);

    /**
     * Lists no modules, so only parent bindings can satisfy this activity's injected members.
     */
    @Subcomponent()
    public interface AddCustomFoodActivitySubcomponent extends AndroidInjector<AddCustomFoodActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddCustomFoodActivity> {
        }
    }
}
