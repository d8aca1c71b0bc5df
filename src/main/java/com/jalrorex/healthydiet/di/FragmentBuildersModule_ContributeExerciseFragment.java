/*
 * Registers an injector for ExerciseFragment, keying the map entry with @FragmentKey from
 * dagger.android.support. The subcomponent builder is the factory that runs when that fragment is
 * injected.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.ExerciseFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/*
 * @doc This FragmentBuildersModule is used to inject classes for ExerciseFragment
 * */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeExerciseFragment.ExerciseFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeExerciseFragment {

    /**
     * The module holds only abstract bindings, so no instance of it is ever needed.
     */
    private FragmentBuildersModule_ContributeExerciseFragment() {}

    @Binds
    @IntoMap
    @FragmentKey(ExerciseFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ExerciseFragmentSubcomponent.Builder builder);

    /**
     * Created as a child of whichever component includes this module, so it can reach that
     * component's bindings.
     */
    @Subcomponent
    public interface ExerciseFragmentSubcomponent extends AndroidInjector<ExerciseFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ExerciseFragment> {

        }
    }
}
