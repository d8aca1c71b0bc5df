/*
 * Makes NewSearchFoodActivity injectable through Dagger Android by putting its subcomponent
 * builder into the activity injector map under NewSearchFoodActivity.class.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.NewSearchFoodActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_NewSearchFoodActivity.NewSearchFoodActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_NewSearchFoodActivity {

    @Subcomponent
    public interface NewSearchFoodActivitySubcomponent extends AndroidInjector<NewSearchFoodActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewSearchFoodActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(NewSearchFoodActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(NewSearchFoodActivitySubcomponent.Builder builder);

    /**
     * The private constructor blocks instances; Dagger only reads the abstract declarations.
     */
    private ActivitiesInjectorModule_NewSearchFoodActivity() {}
}
