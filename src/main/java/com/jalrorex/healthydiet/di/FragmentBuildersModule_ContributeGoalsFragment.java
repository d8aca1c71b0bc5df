/*
 * Declares a GoalsFragment subcomponent and adds its builder to the multibound map of fragment
 * injector factories. Each create call on that builder yields a new subcomponent that performs the
 * injection.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.GoalsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for GoalsFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeGoalsFragment.GoalsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeGoalsFragment {

    private FragmentBuildersModule_ContributeGoalsFragment() {}

    /**
     * Dagger generates the builder parameter, and binding it exposes the builder under the factory
     * type.
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(GoalsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface GoalsFragmentSubcomponent extends AndroidInjector<GoalsFragment> {

        abstract class Builder extends AndroidInjector.Builder<GoalsFragment> {

        }
    }
}
