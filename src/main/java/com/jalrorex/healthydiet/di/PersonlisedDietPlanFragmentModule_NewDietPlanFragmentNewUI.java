/*
 * Prepares injection for DietPlanFragmentNewUI. The nested subcomponent injects that fragment, and
 * its generated builder is bound into the multibound map of AndroidInjector factories.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.DietPlanFragmentNewUI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This PersonlisedDietPlanFragmentModule is used to inject classes for DietPlanFragmentNewUI
 * */
@dagger.Module(subcomponents = PersonlisedDietPlanFragmentModule_NewDietPlanFragmentNewUI.DietPlanFragmentNewUISubcomponent.class)
public abstract class PersonlisedDietPlanFragmentModule_NewDietPlanFragmentNewUI {

    /**
     * Private constructor, because the module holds only abstract bindings.
     */
    private PersonlisedDietPlanFragmentModule_NewDietPlanFragmentNewUI() {}

    /**
     * Dagger generates the builder implementation and binds it here under the factory type.
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DietPlanFragmentNewUISubcomponent.Builder builder);

    @Subcomponent
    public interface DietPlanFragmentNewUISubcomponent extends AndroidInjector<DietPlanFragmentNewUI> {

        /**
         * Seeds the DietPlanFragmentNewUI instance before building the subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<DietPlanFragmentNewUI> {

        }
    }
}
