/*
 * Declares a subcomponent that injects ExerciseViewProgressFragment and binds its builder into a
 * multibound map of AndroidInjector factories. The Fragment bound on the factory type is the one
 * imported above, android.app.Fragment.
 */
package com.jalrorex.healthydiet.di;

import android.app.Fragment;

import com.jalrorex.healthydiet.fragments.ExerciseViewProgressFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for ExerciseViewProgressFragment
 * */

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeExerciseViewProgressFragment.ExerciseViewProgressFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeExerciseViewProgressFragment {

    /**
     * Private so the module cannot be instantiated, since its one binding is abstract.
     */
    private FragmentBuildersModule_ContributeExerciseViewProgressFragment() {}

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ExerciseViewProgressFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ExerciseViewProgressFragmentSubcomponent extends AndroidInjector<ExerciseViewProgressFragment> {

        /**
         * Extends AndroidInjector.Builder, whose create call seeds the fragment and then builds
         * the subcomponent.
         */
        abstract class Builder extends AndroidInjector.Builder<ExerciseViewProgressFragment> {

        }
    }
}
