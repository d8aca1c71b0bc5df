/*
 * Makes CalorieViewFragment injectable: the nested subcomponent covers that one fragment type, and
 * its builder is bound as the AndroidInjector factory under CalorieViewFragment.class in the
 * multibound map the dispatching injector reads.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.CalorieViewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeCalorieViewFragment.CalorieViewFragmentSubcomponent.class)
public abstract class  FragmentBuildersModule_ContributeCalorieViewFragment {

    /**
     * Keeps the module from being instantiated.
     */
    private FragmentBuildersModule_ContributeCalorieViewFragment() {}

    @Subcomponent
    public interface CalorieViewFragmentSubcomponent extends AndroidInjector<CalorieViewFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CalorieViewFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(CalorieViewFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalorieViewFragmentSubcomponent.Builder builder);
}
