/*
 * Registers ChallengeScreenActivity in the multibound activity injector map, backed by a
 * subcomponent that has no modules of its own.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.ChallengeScreenActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_ContributeChallengeScreenActivity.ChallengeScreenActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_ContributeChallengeScreenActivity {
    private ActivitiesInjectorModule_ContributeChallengeScreenActivity() {
    }

    /**
     * A single entry keyed by ChallengeScreenActivity.class; another binding for that key in the
     * same map fails the Dagger build as a duplicate.
     */
    @Binds
    @IntoMap
    @ActivityKey(ChallengeScreenActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ChallengeScreenActivitySubcomponent.Builder builder);

    /**
     * With an empty module list, this activity's injected fields must be satisfiable from the
     * parent component.
     */
    @Subcomponent()
    public interface ChallengeScreenActivitySubcomponent extends AndroidInjector<ChallengeScreenActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChallengeScreenActivity> {
        }
    }
}
