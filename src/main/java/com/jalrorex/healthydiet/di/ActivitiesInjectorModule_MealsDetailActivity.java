/*
 * Wires MealsDetailActivity into Dagger Android injection. The nested subcomponent injects the
 * activity's fields, and the binding below files that subcomponent's builder in the activity
 * injector map under the activity's class.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.MealsDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_MealsDetailActivity.MealsDetailActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_MealsDetailActivity {

    @Subcomponent
    public interface MealsDetailActivitySubcomponent extends AndroidInjector<MealsDetailActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MealsDetailActivity> { }
    }

    /**
     * Duplicate map keys are a Dagger compile error, so no other module may bind
     * MealsDetailActivity.class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MealsDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MealsDetailActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_MealsDetailActivity() {}
}
