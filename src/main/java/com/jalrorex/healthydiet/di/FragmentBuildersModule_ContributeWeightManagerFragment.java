/*
 * Declares a subcomponent that injects WeightManagerFragment and binds its builder into the
 * multibound factory map, which makes the builder available as an AndroidInjector.Factory.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.WeightManagerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for WeightManagerFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeWeightManagerFragment.WeightManagerFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWeightManagerFragment {

    /**
     * Prevents construction, since the module has no concrete members.
     */
    private FragmentBuildersModule_ContributeWeightManagerFragment() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(WeightManagerFragmentSubcomponent.Builder builder);

    /**
     * Installed beneath whichever component includes this module.
     */
    @Subcomponent
    public interface WeightManagerFragmentSubcomponent extends AndroidInjector<WeightManagerFragment> {

        abstract class Builder extends AndroidInjector.Builder<WeightManagerFragment> {

        }
    }
}
