/*
 * Lets NonPersonalizedDietPlanFragment receive dependencies. The nested subcomponent injects that
 * fragment type, and the @Binds @IntoMap method places its builder in the injector factory map
 * under the fragment's class. At injection time the map is searched by the fragment's runtime
 * class, so this entry must match exactly.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.NonPersonalizedDietPlanFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DietPlanFragmentModule_NonPersonalizedDietPlanFragment.NonPersonalizedDietPlanFragmentSubcomponent.class)
public abstract class  DietPlanFragmentModule_NonPersonalizedDietPlanFragment {

    /**
     * Private so no instance can be made.
     */
    private DietPlanFragmentModule_NonPersonalizedDietPlanFragment() {}

    @Subcomponent
    public interface NonPersonalizedDietPlanFragmentSubcomponent extends AndroidInjector<NonPersonalizedDietPlanFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NonPersonalizedDietPlanFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(NonPersonalizedDietPlanFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(NonPersonalizedDietPlanFragmentSubcomponent.Builder builder);
}
