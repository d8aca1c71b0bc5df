/*
 * Wires SavedRecipeFragment into dagger.android injection. The module's subcomponent injects that
 * fragment, and the subcomponent's builder is exposed through the multibound factory map.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.SavedRecipeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for SavedRecipeFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeRecipeFragment.SavedRecipeFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeRecipeFragment {

    private FragmentBuildersModule_ContributeRecipeFragment() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SavedRecipeFragmentSubcomponent.Builder builder);

    /**
     * Created as a child of the component that installs this module, so it inherits that
     * component's bindings.
     */
    @Subcomponent
    public interface SavedRecipeFragmentSubcomponent extends AndroidInjector<SavedRecipeFragment> {

        /**
         * The builder supplies the fragment instance through seedInstance.
         */
        abstract class Builder extends AndroidInjector.Builder<SavedRecipeFragment> {

        }
    }
}
