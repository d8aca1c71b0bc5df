/*
 * Supplies the injector for StatsFragmentNew. Its subcomponent targets that type alone, and the
 * map entry keyed by StatsFragmentNew.class is kept apart from the StatsFragment one, so each
 * fragment gets its own factory.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.StatsFragmentNew;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ConStatsFragmentNew.StatsFragmentNewSubcomponent.class)
public abstract class  FragmentBuildersModule_ConStatsFragmentNew {

    /**
     * Not meant to be instantiated.
     */
    private FragmentBuildersModule_ConStatsFragmentNew() {}

    @Subcomponent
    public interface StatsFragmentNewSubcomponent extends AndroidInjector<StatsFragmentNew> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<StatsFragmentNew> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(StatsFragmentNew.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(StatsFragmentNewSubcomponent.Builder builder);
}
