/*
 * Wires NewDietPlanFragment into fragment injection. A subcomponent scoped to that one type is
 * declared, and its builder is registered as the injector factory for NewDietPlanFragment.class,
 * the key the dispatching injector uses to look it up.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.NewDietPlanFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DietPlanFragmentModule_NewDietPlanFragment.NewDietPlanFragmentSubcomponent.class)
public abstract class  DietPlanFragmentModule_NewDietPlanFragment {

    /**
     * Blocks instantiation; only annotations matter.
     */
    private DietPlanFragmentModule_NewDietPlanFragment() {}

    @Subcomponent
    public interface NewDietPlanFragmentSubcomponent extends AndroidInjector<NewDietPlanFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewDietPlanFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(NewDietPlanFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(NewDietPlanFragmentSubcomponent.Builder builder);
}
