/*
 * Provides injection for CalenderFragment through a subcomponent built for that fragment and a
 * factory map entry under its class. When the fragment requests injection, the support injector
 * uses the entry to build the subcomponent and fill its fields.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.CalenderFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeCalenderFragment.CalenderFragmentSubcomponent.class)
public abstract class  FragmentBuildersModule_ContributeCalenderFragment {

    /**
     * Private; the class holds bindings only.
     */
    private FragmentBuildersModule_ContributeCalenderFragment() {}

    @Subcomponent
    public interface CalenderFragmentSubcomponent extends AndroidInjector<CalenderFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CalenderFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(CalenderFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalenderFragmentSubcomponent.Builder builder);
}
