/*
 * Adds FoodDetailForCounterActivity to Dagger's class-keyed map of activity injectors, backed by a
 * subcomponent that injects its members.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContibuteFoodDetailNewActivity.FoodDetailForCounterActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContibuteFoodDetailNewActivity {
    private ActivitiesInjectorModule_ContibuteFoodDetailNewActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(FoodDetailForCounterActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ActivitiesInjectorModule_ContibuteFoodDetailNewActivity.FoodDetailForCounterActivitySubcomponent.Builder builder);

    /**
     * Declares no modules, so members of this activity can be satisfied only from bindings the
     * parent component exposes.
     */
    @Subcomponent()
    public interface FoodDetailForCounterActivitySubcomponent extends AndroidInjector<FoodDetailForCounterActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FoodDetailForCounterActivity> {
        }
    }
}
