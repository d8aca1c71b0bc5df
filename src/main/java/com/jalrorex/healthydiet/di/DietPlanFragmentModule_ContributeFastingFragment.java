/*
 * Sets up dependency injection for FastingFragment: a subcomponent dedicated to that fragment,
 * plus a map entry keyed by the fragment class that points to the subcomponent's builder. The
 * support-fragment injector looks up that entry when the fragment asks to be injected.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.FastingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DietPlanFragmentModule_ContributeFastingFragment.FastingFragmentSubcomponent.class)
public abstract class  DietPlanFragmentModule_ContributeFastingFragment {

    /**
     * Never instantiated; the class only carries bindings.
     */
    private DietPlanFragmentModule_ContributeFastingFragment() {}

    @Subcomponent
    public interface FastingFragmentSubcomponent extends AndroidInjector<FastingFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FastingFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(FastingFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FastingFragmentSubcomponent.Builder builder);
}
