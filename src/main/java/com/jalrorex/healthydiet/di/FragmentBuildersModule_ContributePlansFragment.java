/*
 * Binds an injector factory for DietPlansFragment by adding the nested subcomponent's builder to
 * the multibound factory map that dagger.android uses to inject fragments.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.DietPlansFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for DietPlansFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributePlansFragment.DietPlansFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributePlansFragment {

    private FragmentBuildersModule_ContributePlansFragment() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DietPlansFragmentSubcomponent.Builder builder);

    /**
     * Extends AndroidInjector, so its inject(DietPlansFragment) method fills the fragment's
     * injected members.
     */
    @Subcomponent
    public interface DietPlansFragmentSubcomponent extends AndroidInjector<DietPlansFragment> {

        /**
         * The builder seeds the fragment before it builds the subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<DietPlansFragment> {

        }
    }
}
