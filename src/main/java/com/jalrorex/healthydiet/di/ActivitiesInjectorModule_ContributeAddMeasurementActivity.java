/*
 * Binds the injector factory for AddMeasurementActivity into the class-keyed activity map, backed
 * by a subcomponent without modules of its own.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddMeasurementActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeAddMeasurementActivity.AddMeasurementActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeAddMeasurementActivity {
    private ActivitiesInjectorModule_ContributeAddMeasurementActivity() {
    }

    /**
     * Each injection asks this entry for a builder, which seeds the activity and builds a separate
     * subcomponent, so no subcomponent state carries over between instances.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddMeasurementActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddMeasurementActivitySubcomponent.Builder builder);

    /**
     * Empty module list: this activity's dependencies resolve only through the parent component.
     */
    @Subcomponent()
    public interface AddMeasurementActivitySubcomponent extends AndroidInjector<AddMeasurementActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AddMeasurementActivity> {
        }
    }
}
