/*
 * Registers ScheduledPlanActivity from the fasting plans package for Dagger Android injection. Its
 * class keys the map entry, and the entry's value is this subcomponent's builder.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.fasting.ui.plans.ScheduledPlanActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ScheduledPlanActivity.ScheduledPlanActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ScheduledPlanActivity {

    /**
     * One subcomponent is created for each injection of a ScheduledPlanActivity instance, holding
     * the parent's bindings plus that activity.
     */
    @Subcomponent
    public interface ScheduledPlanActivitySubcomponent extends AndroidInjector<ScheduledPlanActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ScheduledPlanActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(ScheduledPlanActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(ScheduledPlanActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_ScheduledPlanActivity() {}
}
