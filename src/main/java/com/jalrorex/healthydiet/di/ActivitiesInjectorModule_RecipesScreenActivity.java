/*
 * Adds RecipesScreenActivity to the Dagger Android activity injector map. Its subcomponent has no
 * modules of its own, and its builder serves as the factory.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.RecipesScreenActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_RecipesScreenActivity.RecipesScreenActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_RecipesScreenActivity {

    @Subcomponent
    public interface RecipesScreenActivitySubcomponent extends AndroidInjector<RecipesScreenActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipesScreenActivity> { }
    }

    /**
     * Two modules binding the same ActivityKey would clash at compile time, so this must be the
     * only entry for RecipesScreenActivity.
     */
    @Binds
    @IntoMap
    @ActivityKey(RecipesScreenActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(RecipesScreenActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_RecipesScreenActivity() {}
}
