/*
 * Registers NonVegFromRecipeFragmentActivity with Dagger Android so its fields can be injected. A
 * dedicated subcomponent does the injection, and its builder is bound as the factory for that
 * activity class.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.NonVegFromRecipeFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_NonVegFromRecipeFragmentActivity.NonVegFromRecipeFragmentActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_NonVegFromRecipeFragmentActivity {

    @Subcomponent
    public interface NonVegFromRecipeFragmentActivitySubcomponent extends AndroidInjector<NonVegFromRecipeFragmentActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NonVegFromRecipeFragmentActivity> { }
    }

    /**
     * IntoMap with ActivityKey makes the entry key NonVegFromRecipeFragmentActivity.class. The
     * value type is widened to a Factory for any Activity so that it fits the shared map.
     */
    @Binds
    @IntoMap
    @ActivityKey(NonVegFromRecipeFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(NonVegFromRecipeFragmentActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_NonVegFromRecipeFragmentActivity() {}
}
