/*
 * Makes RecipeDetailForIdentifierActivity injectable. The nested subcomponent, built for each
 * activity by its builder, fills the activity's @Inject members, and the binding stores that
 * builder in the activity factory map.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.RecipeDetailForIdentifierActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_RecipeDetailForIdentifierActivity.RecipeDetailForIdentifierActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_RecipeDetailForIdentifierActivity {

    /**
     * This subcomponent is built only when the activity calls Dagger Android's injection entry
     * point.
     */
    @Subcomponent
    public interface RecipeDetailForIdentifierActivitySubcomponent extends AndroidInjector<RecipeDetailForIdentifierActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecipeDetailForIdentifierActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(RecipeDetailForIdentifierActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(RecipeDetailForIdentifierActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_RecipeDetailForIdentifierActivity() {}
}
