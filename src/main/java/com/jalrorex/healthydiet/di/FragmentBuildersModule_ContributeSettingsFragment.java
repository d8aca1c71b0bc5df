/*
 * Provides the injector for SettingsFragment. The nested subcomponent injects the fragment, and
 * its builder is contributed to the multibound map of injector factories.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.SettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for SettingsFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSettingsFragment {

    /**
     * Blocks instantiation, since only the abstract binding is used.
     */
    private FragmentBuildersModule_ContributeSettingsFragment() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

    /**
     * Each injection builds a new instance of this subcomponent through the builder below.
     */
    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {

        abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {

        }
    }
}
