/*
 * Registers StepsHistoryFragment with dagger.android. The module declares a subcomponent that
 * injects the fragment, and its generated builder is bound into the factory map that fragment
 * injection consults.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.StepsHistoryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for StepsHistoryFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeStepsHistoryFragment.StepsHistoryFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeStepsHistoryFragment {

    private FragmentBuildersModule_ContributeStepsHistoryFragment() {}

    /**
     * Binds the builder as a factory, so no method body or module instance is required.
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(StepsHistoryFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface StepsHistoryFragmentSubcomponent extends AndroidInjector<StepsHistoryFragment> {

        /**
         * Seeds the fragment, then builds the subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<StepsHistoryFragment> {

        }
    }
}
