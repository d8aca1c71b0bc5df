/*
 * Makes HealthyDietPlanFragment injectable by declaring a subcomponent for it and binding that
 * subcomponent's builder into the injector factory map under the fragment's class. When the
 * fragment requests injection, the dispatching injector finds this factory by class, builds the
 * subcomponent and fills the fragment's fields.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.HealthyDietPlanFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DietPlanFragmentModule_ContributeHealthyDietPlanFragment.HealthyDietPlanFragmentSubcomponent.class)
public abstract class  DietPlanFragmentModule_ContributeHealthyDietPlanFragment {

    /**
     * Private so the binding holder cannot be created.
     */
    private DietPlanFragmentModule_ContributeHealthyDietPlanFragment() {}

    @Subcomponent
    public interface HealthyDietPlanFragmentSubcomponent extends AndroidInjector<HealthyDietPlanFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HealthyDietPlanFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(HealthyDietPlanFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HealthyDietPlanFragmentSubcomponent.Builder builder);
}
