/*
 * Declares a WorkoutHistoryFragment subcomponent and binds its builder into a multibound map of
 * AndroidInjector factories. The factory's bound type is android.app.Fragment, as imported above.
 */
package com.jalrorex.healthydiet.di;

import android.app.Fragment;

import com.jalrorex.healthydiet.fragments.WorkoutHistoryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for WorkoutHistoryFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeWorkoutHistoryFragment.WorkoutHistoryFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWorkoutHistoryFragment {

    /**
     * The module holds only abstract declarations, so no instance is needed.
     */
    private FragmentBuildersModule_ContributeWorkoutHistoryFragment() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(WorkoutHistoryFragmentSubcomponent.Builder builder);

    /**
     * Its inject method fills WorkoutHistoryFragment's injected members from this child
     * component's bindings.
     */
    @Subcomponent
    public interface WorkoutHistoryFragmentSubcomponent extends AndroidInjector<WorkoutHistoryFragment> {

        abstract class Builder extends AndroidInjector.Builder<WorkoutHistoryFragment> {

        }
    }
}
