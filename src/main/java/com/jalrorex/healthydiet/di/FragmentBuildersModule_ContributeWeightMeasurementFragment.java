/*
 * Declares the injector for BodyMeasurementFragment. A nested subcomponent injects the fragment,
 * and its builder is bound into the multibound map of AndroidInjector factories.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.BodyMeasurementFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for BodyMeasurementFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeWeightMeasurementFragment.BodyMeasurementFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWeightMeasurementFragment {

    private FragmentBuildersModule_ContributeWeightMeasurementFragment() {}

    /**
     * Binds the generated builder as the factory, so no instance of the module is ever created.
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BodyMeasurementFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface BodyMeasurementFragmentSubcomponent extends AndroidInjector<BodyMeasurementFragment> {

        /**
         * The builder's create call seeds the BodyMeasurementFragment and then builds the
         * subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<BodyMeasurementFragment> {

        }
    }
}
