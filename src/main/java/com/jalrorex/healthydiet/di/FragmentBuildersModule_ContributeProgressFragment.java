/*
 * Contributes ProgressFragment to fragment injection by declaring a subcomponent for it and
 * binding that subcomponent's builder into the multibound AndroidInjector.Factory map.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.ProgressFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for ProgressFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeProgressFragment.ProgressFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeProgressFragment {

    /**
     * Private constructor, because the module is abstract and serves only as a set of binding
     * declarations.
     */
    private FragmentBuildersModule_ContributeProgressFragment() {}

    /**
     * Adds the generated builder to the map as an AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ProgressFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ProgressFragmentSubcomponent extends AndroidInjector<ProgressFragment> {

        abstract class Builder extends AndroidInjector.Builder<ProgressFragment> {

        }
    }
}
