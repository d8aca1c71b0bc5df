/*
 * Declares a subcomponent that injects FilterMyFoodAndMealFragment and binds its generated builder
 * into the multibound AndroidInjector.Factory map. It is the per-fragment module for one of the
 * types listed in SavedFoodFragmentModule.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.FilterMyFoodAndMealFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This SavedFoodFragmentModule is used to inject classes for FilterMyFoodAndMealFragment
 * */

@dagger.Module(subcomponents = SavedFoodFragmentModule_ConFilterMyFoodAndMealFragment.FilterMyFoodAndMealFragmentSubcomponent.class)
public abstract class SavedFoodFragmentModule_ConFilterMyFoodAndMealFragment {

    /**
     * Private constructor, because the module holds only abstract declarations.
     */
    private SavedFoodFragmentModule_ConFilterMyFoodAndMealFragment() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FilterMyFoodAndMealFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface FilterMyFoodAndMealFragmentSubcomponent extends AndroidInjector<FilterMyFoodAndMealFragment> {

        /**
         * The inherited create(fragment) seeds the instance and builds the subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<FilterMyFoodAndMealFragment> {

        }
    }
}
