/*
 * Lets Dagger inject MeasurementTimeLineActivity. When injection is requested for such an
 * activity, the map entry bound here yields this subcomponent's builder, which seeds the activity
 * instance, builds the subcomponent and injects the activity's members.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.MeasurementTimeLineActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_MeasurementTimeLineActivity.MeasurementTimeLineActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_MeasurementTimeLineActivity {

    @Subcomponent
    public interface MeasurementTimeLineActivitySubcomponent extends AndroidInjector<MeasurementTimeLineActivity> {

        /**
         * The builder comes from AndroidInjector.Builder, which takes the activity through
         * seedInstance before build().
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MeasurementTimeLineActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(MeasurementTimeLineActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MeasurementTimeLineActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_MeasurementTimeLineActivity() {}
}
