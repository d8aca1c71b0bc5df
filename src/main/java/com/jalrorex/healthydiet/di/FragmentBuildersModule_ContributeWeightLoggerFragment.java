/*
 * Sets up injection for WeightLoggerFragment by declaring its subcomponent and contributing that
 * subcomponent's builder to the multibound AndroidInjector.Factory map.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.WeightLoggerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for WeightLoggerFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeWeightLoggerFragment.WeightLoggerFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWeightLoggerFragment {

    private FragmentBuildersModule_ContributeWeightLoggerFragment() {}

    /**
     * Dagger supplies the generated builder, and map multibinding merges it with the other
     * contributions of the same map type in that component.
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(WeightLoggerFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface WeightLoggerFragmentSubcomponent extends AndroidInjector<WeightLoggerFragment> {

        /**
         * Its inherited create method seeds the WeightLoggerFragment instance and then builds the
         * subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<WeightLoggerFragment> {

        }
    }
}
