/*
 * Registers RecipeDetailNewActivity with Dagger Android so that a dedicated subcomponent can
 * inject it. The subcomponent is reached through its builder, which is stored in the activity
 * factory map under the activity's class.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_RecipeDetailNewActivity.RecipeDetailNewActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_RecipeDetailNewActivity {

    @Subcomponent
    public interface RecipeDetailNewActivitySubcomponent extends AndroidInjector<RecipeDetailNewActivity> {

        /**
         * seedInstance must run before build(); the AndroidInjector.Builder base does both in
         * order when it acts as the factory.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeDetailNewActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(RecipeDetailNewActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(RecipeDetailNewActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_RecipeDetailNewActivity() {}
}
