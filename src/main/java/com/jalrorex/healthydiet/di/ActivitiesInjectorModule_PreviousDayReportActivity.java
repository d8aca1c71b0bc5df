/*
 * Lets the app inject PreviousDayReportActivity. Dagger finds this module's builder in the
 * activity factory map by class, seeds it with the activity, builds the subcomponent and injects
 * the activity's members.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.PreviousDayReportActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Takes effect only when included in a component that also holds the activity injector map.
 */
@Module(subcomponents = ActivitiesInjectorModule_PreviousDayReportActivity.PreviousDayReportActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_PreviousDayReportActivity {

    @Subcomponent
    public interface PreviousDayReportActivitySubcomponent extends AndroidInjector<PreviousDayReportActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PreviousDayReportActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(PreviousDayReportActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(PreviousDayReportActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_PreviousDayReportActivity() {}
}
