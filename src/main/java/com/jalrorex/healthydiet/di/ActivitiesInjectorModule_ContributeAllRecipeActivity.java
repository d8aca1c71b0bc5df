/*
 * Adds AllRecipeActivity to the class-keyed map of activity injector factories, each entry backed
 * by its own subcomponent.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AllRecipeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAllRecipeActivity.AllRecipeActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAllRecipeActivity {
    private ActivitiesInjectorModule_ContributeAllRecipeActivity() {
    }

    /**
     * Annotations alone drive this binding; the method is never called, and the Builder becomes
     * the factory stored under AllRecipeActivity.class.
     */
    @Binds
    @IntoMap
    @ActivityKey(AllRecipeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AllRecipeActivitySubcomponent.Builder builder);

    /**
     * Empty modules list: injection of this activity relies solely on bindings the parent
     * component exposes.
     */
    @Subcomponent()
    public interface AllRecipeActivitySubcomponent extends AndroidInjector<AllRecipeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AllRecipeActivity> {
        }
    }
}
