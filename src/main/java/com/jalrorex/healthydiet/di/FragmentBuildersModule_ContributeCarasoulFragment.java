/*
 * Follows the same registration pattern for CarasoulFragment. The subcomponent builder below
 * becomes the factory entry keyed by CarasoulFragment.class in the fragment injector map.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.CarasoulFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for CarasoulFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeCarasoulFragment.CarasoulFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeCarasoulFragment {

    private FragmentBuildersModule_ContributeCarasoulFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CarasoulFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CarasoulFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface CarasoulFragmentSubcomponent extends AndroidInjector<CarasoulFragment> {

        /**
         * Seeds the CarasoulFragment instance, so bindings inside the subcomponent can depend on
         * it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CarasoulFragment> {

        }
    }
}
