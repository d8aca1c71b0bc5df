/*
 * Enables member injection for NutritionReportActivity through a subcomponent. Its builder is
 * bound into the multibound map that Dagger's dispatching injector reads by activity class.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.NutritionReportActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_NutritionReportActivity.NutritionReportActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_NutritionReportActivity {

    @Subcomponent
    public interface NutritionReportActivitySubcomponent extends AndroidInjector<NutritionReportActivity> {

        /**
         * Abstract and empty because Dagger generates the implementation from
         * AndroidInjector.Builder.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NutritionReportActivity> { }
    }

    /**
     * Binding the builder itself means each injected activity gets a fresh subcomponent.
     */
    @Binds
    @IntoMap
    @ActivityKey(NutritionReportActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(NutritionReportActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_NutritionReportActivity() {}
}
