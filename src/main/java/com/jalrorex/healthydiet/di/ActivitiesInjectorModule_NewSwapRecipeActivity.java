/*
 * Provides the Dagger Android injector for NewSwapRecipeActivity. When that activity asks to be
 * injected, its class is the key that selects this module's subcomponent builder from the factory
 * map.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.NewSwapRecipeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponents attribute is what makes the nested Builder available to the binding below.
 */
@Module(subcomponents = ActivitiesInjectorModule_NewSwapRecipeActivity.NewSwapRecipeActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_NewSwapRecipeActivity {

    @Subcomponent
    public interface NewSwapRecipeActivitySubcomponent extends AndroidInjector<NewSwapRecipeActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewSwapRecipeActivity> { }
    }

    /**
     * Without this entry, injecting the activity fails at run time because no factory is found for
     * its class.
     */
    @Binds
    @IntoMap
    @ActivityKey(NewSwapRecipeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(NewSwapRecipeActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_NewSwapRecipeActivity() {}
}
