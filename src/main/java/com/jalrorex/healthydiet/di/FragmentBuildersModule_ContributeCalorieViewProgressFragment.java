/*
 * Registers an injector for CalorieViewProgressFragment. The declared subcomponent's builder is
 * bound into the dagger.android factory map under the fragment's class, so dispatching injection
 * for that fragment builds the subcomponent and injects the fragment.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.CalorieViewProgressFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for CalorieViewProgressFragment
 * */

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeCalorieViewProgressFragment.CalorieViewProgressFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeCalorieViewProgressFragment {

    /**
     * Private constructor, because Dagger only reads the abstract binding and never instantiates
     * the module.
     */
    private FragmentBuildersModule_ContributeCalorieViewProgressFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CalorieViewProgressFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalorieViewProgressFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface CalorieViewProgressFragmentSubcomponent extends AndroidInjector<CalorieViewProgressFragment> {

        /**
         * Serves as the map's factory: create(fragment) seeds the fragment instance and then
         * builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CalorieViewProgressFragment> {

        }
    }
}
