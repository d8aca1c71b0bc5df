/*
 * Registers NewRecipeActivity for injection. Unlike the plain per-activity modules, its
 * subcomponent also installs RecipeFragmentModule, so that module's bindings are reachable only
 * inside this subcomponent.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.NewRecipeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_NewRecipeActivity.NewRecipeActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_NewRecipeActivity {

    /**
     * Removing RecipeFragmentModule here would drop its bindings from this activity's graph and
     * break anything in that graph that depends on them.
     */
    @Subcomponent(modules = {
            RecipeFragmentModule.class
    })
    public interface NewRecipeActivitySubcomponent extends AndroidInjector<NewRecipeActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewRecipeActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(NewRecipeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(NewRecipeActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_NewRecipeActivity() {}
}
