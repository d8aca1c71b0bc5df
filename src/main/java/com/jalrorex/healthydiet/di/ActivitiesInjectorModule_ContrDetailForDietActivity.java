/*
 * Wires FoodDetailForDietActivity into the activity injector map through a subcomponent that
 * injects that activity's members.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContrDetailForDietActivity.FoodDetailForDietActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContrDetailForDietActivity {
    private ActivitiesInjectorModule_ContrDetailForDietActivity() {
    }

    /**
     * Dagger resolves the abstract method from its annotations alone and never calls it, so its
     * name and parameter name carry no meaning at runtime.
     */
    @Binds
    @IntoMap
    @ActivityKey(FoodDetailForDietActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ActivitiesInjectorModule_ContrDetailForDietActivity.FoodDetailForDietActivitySubcomponent.Builder builder);

    /**
     * The subcomponent is unscoped and lists no modules, so it adds no bindings beyond what the
     * parent component provides.
     */
    @Subcomponent()
    public interface FoodDetailForDietActivitySubcomponent extends AndroidInjector<FoodDetailForDietActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FoodDetailForDietActivity> {
        }
    }
}
