/*
 * Registers StatsFragment for injection: a subcomponent for that fragment type, with its builder
 * bound into the factory map under StatsFragment.class. The dispatching injector picks this
 * factory whenever a StatsFragment asks to be injected.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.StatsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ConStatsFragment.StatsFragmentSubcomponent.class)
public abstract class  FragmentBuildersModule_ConStatsFragment {

    /**
     * Used only for its bindings.
     */
    private FragmentBuildersModule_ConStatsFragment() {}

    @Subcomponent
    public interface StatsFragmentSubcomponent extends AndroidInjector<StatsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<StatsFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(StatsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(StatsFragmentSubcomponent.Builder builder);
}
