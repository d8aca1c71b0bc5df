/*
 * Binds an injector for SaveFastingScreenActivity, from the fasting save_to_db package, into the
 * shared activity factory map. Dagger can then build its subcomponent and inject the activity on
 * request.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.fasting.ui.save_to_db.SaveFastingScreenActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_SaveFastingScreenActivity.SaveFastingScreenActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_SaveFastingScreenActivity {

    @Subcomponent
    public interface SaveFastingScreenActivitySubcomponent extends AndroidInjector<SaveFastingScreenActivity> {

        /**
         * Dagger implements this empty builder; it seeds the activity and then builds the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SaveFastingScreenActivity>{}
    }

    @Binds
    @IntoMap
    @ActivityKey(SaveFastingScreenActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SaveFastingScreenActivitySubcomponent.Builder builder);

    /**
     * Private, so the class is never instantiated.
     */
    private ActivitiesInjectorModule_SaveFastingScreenActivity() {
    }

}
