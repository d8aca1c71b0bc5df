/*
 * Declares its own DietPlansFragment subcomponent, separate from the one in
 * FragmentBuildersModule_ContributePlansFragment, and binds its builder into the multibound
 * AndroidInjector.Factory map.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.DietPlansFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This PersonlisedDietPlanFragmentModule is used to inject classes for DietPlansFragment
 * */
@dagger.Module(subcomponents = PersonlisedDietPlanFragmentModule_ContributePlansFragment.DietPlansFragmentSubcomponent.class)
public abstract class PersonlisedDietPlanFragmentModule_ContributePlansFragment {

    private PersonlisedDietPlanFragmentModule_ContributePlansFragment() {}

    /**
     * The builder type here resolves to this file's nested subcomponent, not to the interface of
     * the same name in the other module.
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DietPlansFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface DietPlansFragmentSubcomponent extends AndroidInjector<DietPlansFragment> {

        /**
         * create(fragment) seeds the fragment, then builds the subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<DietPlansFragment> {

        }
    }
}
