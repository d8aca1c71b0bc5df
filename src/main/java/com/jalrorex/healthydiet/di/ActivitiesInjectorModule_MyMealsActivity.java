/*
 * Registers the injector factory for MyMealsActivity, so Dagger's dispatching injector can find it
 * by the activity's class and create a fresh subcomponent for each activity it injects.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.MyMealsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here lets its builder be bound below; the binding exists only in a
 * component that includes this module.
 */
@Module(subcomponents = ActivitiesInjectorModule_MyMealsActivity.MyMealsActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_MyMealsActivity {

    @Subcomponent
    public interface MyMealsActivitySubcomponent extends AndroidInjector<MyMealsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyMealsActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(MyMealsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MyMealsActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_MyMealsActivity() {}
}
