/*
 * Registers an injector factory for BuyAppActivity so a subcomponent made for each instance can
 * fill its injected members.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.BuyAppActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeBuyAppActivity.BuyAppActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeBuyAppActivity {
    private ActivitiesInjectorModule_ContributeBuyAppActivity() {
    }

    /**
     * The map key is BuyAppActivity.class exactly, so a subclass of this activity would not be
     * matched by this entry.
     */
    @Binds
    @IntoMap
    @ActivityKey(BuyAppActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(BuyAppActivitySubcomponent.Builder builder);

    /**
     * Lists no modules, leaving all of this activity's dependencies to the installing component.
     */
    @Subcomponent()
    public interface BuyAppActivitySubcomponent extends AndroidInjector<BuyAppActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BuyAppActivity> {
        }
    }
}
