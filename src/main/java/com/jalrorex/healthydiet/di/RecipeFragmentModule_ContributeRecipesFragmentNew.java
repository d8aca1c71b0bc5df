/*
 * Declares a subcomponent that injects RecipeFragmentNew and binds that subcomponent's builder
 * into the multibound AndroidInjector.Factory map used for fragment injection.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.RecipeFragmentNew;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This RecipeFragmentModule is used to inject classes for RecipeFragmentNew
 * */
@dagger.Module(subcomponents = RecipeFragmentModule_ContributeRecipesFragmentNew.RecipeFragmentNewSubcomponent.class)
public abstract class RecipeFragmentModule_ContributeRecipesFragmentNew {

    /**
     * Blocks instantiation of the module.
     */
    private RecipeFragmentModule_ContributeRecipesFragmentNew() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecipeFragmentNewSubcomponent.Builder builder);

    /**
     * Created as a child of the component that installs this module, so it inherits that
     * component's bindings for the fields it injects.
     */
    @Subcomponent
    public interface RecipeFragmentNewSubcomponent extends AndroidInjector<RecipeFragmentNew> {

        /**
         * The builder seeds the fragment.
         */
        abstract class Builder extends AndroidInjector.Builder<RecipeFragmentNew> {

        }
    }
}
