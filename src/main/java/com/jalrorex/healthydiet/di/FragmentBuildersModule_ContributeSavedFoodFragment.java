/*
 * Declares the injector for SavedFoodFragment: a subcomponent typed to that fragment, whose
 * builder is bound into the multibound AndroidInjector.Factory map so the subcomponent is created
 * on demand.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.SavedFoodFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for SavedFoodFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeSavedFoodFragment.SavedFoodFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSavedFoodFragment {

    private FragmentBuildersModule_ContributeSavedFoodFragment() {}

    /**
     * Needs no implementation, because Dagger treats the parameter type as the bound
     * implementation.
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SavedFoodFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SavedFoodFragmentSubcomponent extends AndroidInjector<SavedFoodFragment> {

        /**
         * The create(fragment) method inherited from AndroidInjector.Builder builds this
         * subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<SavedFoodFragment> {

        }
    }
}
