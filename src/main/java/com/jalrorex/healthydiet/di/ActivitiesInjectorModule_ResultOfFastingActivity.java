/*
 * Registers ResultOfFastingActivity, which lives in the fasting package rather than healthydiet,
 * with this app's Dagger Android graph. That fasting screen is then injected through the same
 * activity factory map as the others.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.fasting.ui.plans.ResultOfFastingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ResultOfFastingActivity.ResultOfFastingActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ResultOfFastingActivity {

    @Subcomponent
    public interface ResultOfFastingActivitySubcomponent extends AndroidInjector<ResultOfFastingActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ResultOfFastingActivity> { }
    }

    /**
     * The key must be the imported fasting class itself, since the lookup matches the activity's
     * runtime class.
     */
    @Binds
    @IntoMap
    @ActivityKey(ResultOfFastingActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(ResultOfFastingActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_ResultOfFastingActivity() {}
}
