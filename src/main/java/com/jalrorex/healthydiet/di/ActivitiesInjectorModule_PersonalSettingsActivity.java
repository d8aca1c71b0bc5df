/*
 * Wires PersonalSettingsActivity for Dagger Android injection. The subcomponent declared here
 * carries no modules, so its graph holds the parent's bindings plus the seeded activity.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.PersonalSettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_PersonalSettingsActivity.PersonalSettingsActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_PersonalSettingsActivity {

    @Subcomponent
    public interface PersonalSettingsActivitySubcomponent extends AndroidInjector<PersonalSettingsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PersonalSettingsActivity> { }
    }

    /**
     * The lookup uses the activity's exact runtime class, so a subclass of
     * PersonalSettingsActivity would need its own entry.
     */
    @Binds
    @IntoMap
    @ActivityKey(PersonalSettingsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(PersonalSettingsActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_PersonalSettingsActivity() {}
}
