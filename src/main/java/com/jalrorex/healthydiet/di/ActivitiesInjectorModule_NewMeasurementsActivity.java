/*
 * Hooks NewMeasurementsActivity into Dagger Android. Its subcomponent injects the activity's
 * fields, and the builder is exposed as an AndroidInjector.Factory in the map keyed by activity
 * class.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_NewMeasurementsActivity.NewMeasurementsActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_NewMeasurementsActivity {

    @Subcomponent
    public interface NewMeasurementsActivitySubcomponent extends AndroidInjector<NewMeasurementsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewMeasurementsActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(NewMeasurementsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(NewMeasurementsActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_NewMeasurementsActivity() {}
}
