/*
 * Binds an injector factory for QuickAddActivity into the activity-class map used by Dagger
 * Android, backed by a per-activity subcomponent that has no modules of its own.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.QuickAddActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_QuickAddActivity.QuickAddActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_QuickAddActivity {

    @Subcomponent
    public interface QuickAddActivitySubcomponent extends AndroidInjector<QuickAddActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<QuickAddActivity> { }
    }

    /**
     * The parameter type decides the implementation: Dagger hands out the generated
     * QuickAddActivitySubcomponent.Builder as the factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(QuickAddActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(QuickAddActivitySubcomponent.Builder builder);

    /**
     * Private constructor, because the class exists only as declarations for Dagger.
     */
    private ActivitiesInjectorModule_QuickAddActivity() {}
}
