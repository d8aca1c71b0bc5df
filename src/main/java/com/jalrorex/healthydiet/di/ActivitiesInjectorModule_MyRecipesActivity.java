/*
 * Binds MyRecipesActivity's injector into the map of factories keyed by activity class. Its
 * subcomponent lists no modules, so it injects only what the parent component provides plus the
 * activity itself.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.MyRecipesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_MyRecipesActivity.MyRecipesActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_MyRecipesActivity {

    @Subcomponent()
    public interface MyRecipesActivitySubcomponent extends AndroidInjector<MyRecipesActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyRecipesActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(MyRecipesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MyRecipesActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_MyRecipesActivity() {}
}
