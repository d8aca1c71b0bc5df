/*
 * Adds NonVegRecipeListActivity to the activity injector map. Its class is the key, and this
 * subcomponent's builder is the factory that builds an injector for each activity instance.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.NonVegRecipeListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The module has no provides methods, only the binding below, so it can stay abstract.
 */
@Module(subcomponents = ActivitiesInjectorModule_NonVegRecipeListActivity.NonVegRecipeListActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_NonVegRecipeListActivity {

    @Subcomponent
    public interface NonVegRecipeListActivitySubcomponent extends AndroidInjector<NonVegRecipeListActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NonVegRecipeListActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(NonVegRecipeListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(NonVegRecipeListActivitySubcomponent.Builder builder);

    /**
     * Private, so no one instantiates it.
     */
    private ActivitiesInjectorModule_NonVegRecipeListActivity() {}
}
