/*
 * Registers WhyToBMIActivity with the activity injector map so its injected members are filled by
 * a dedicated subcomponent.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.WhyToBMIActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContibuteWhyToBMIActivity.WhyToBMIActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContibuteWhyToBMIActivity {
    private ActivitiesInjectorModule_ContibuteWhyToBMIActivity() {
    }

    /**
     * IntoMap with ActivityKey contributes exactly one entry: key WhyToBMIActivity.class, value a
     * provider of this subcomponent's builder.
     */
    @Binds
    @IntoMap
    @ActivityKey(WhyToBMIActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ActivitiesInjectorModule_ContibuteWhyToBMIActivity.WhyToBMIActivitySubcomponent.Builder builder);

    /**
     * No modules of its own are listed, so every dependency of this activity must come from the
     * parent graph.
     */
    @Subcomponent()
    public interface WhyToBMIActivitySubcomponent extends AndroidInjector<WhyToBMIActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WhyToBMIActivity> {
        }
    }
}
