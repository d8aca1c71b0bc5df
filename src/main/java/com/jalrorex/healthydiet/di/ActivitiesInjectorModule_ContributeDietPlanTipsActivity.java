/*
 * Supplies the injector factory for DietPlanTipsActivity, keyed by its class in the map of
 * activity injectors.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.DietPlanTipsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeDietPlanTipsActivity.DietPlanTipsActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeDietPlanTipsActivity {
    private ActivitiesInjectorModule_ContributeDietPlanTipsActivity() {
    }

    /**
     * Binding the Builder as an AndroidInjector.Factory works because AndroidInjector.Builder
     * implements Factory, turning the activity instance into a built subcomponent.
     */
    @Binds
    @IntoMap
    @ActivityKey(DietPlanTipsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DietPlanTipsActivitySubcomponent.Builder builder);

    /**
     * Declares no modules, so this activity receives only bindings inherited from the installing
     * component.
     */
    @Subcomponent()
    public interface DietPlanTipsActivitySubcomponent extends AndroidInjector<DietPlanTipsActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DietPlanTipsActivity> {
        }
    }
}
