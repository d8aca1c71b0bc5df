/*
 * Sets up a subcomponent that injects WorkOutProgressFragment and contributes its builder to the
 * multibound AndroidInjector.Factory map.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.WorkOutProgressFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for WorkOutProgressFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeWorkOutProgressFragment.WorkOutProgressFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWorkOutProgressFragment {

    /**
     * Private constructor, because Dagger never instantiates modules that hold only abstract
     * bindings.
     */
    private FragmentBuildersModule_ContributeWorkOutProgressFragment() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(WorkOutProgressFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface WorkOutProgressFragmentSubcomponent extends AndroidInjector<WorkOutProgressFragment> {

        /**
         * Inherits seedInstance and build from AndroidInjector.Builder.
         */
        abstract class Builder extends AndroidInjector.Builder<WorkOutProgressFragment> {

        }
    }
}
