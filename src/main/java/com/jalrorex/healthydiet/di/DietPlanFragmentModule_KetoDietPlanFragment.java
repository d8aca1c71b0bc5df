/*
 * Gives KetoDietPlanFragment its own injector: the subcomponent below targets that fragment type,
 * and the @Binds method files its builder in the class-keyed factory map. Without that map entry,
 * injecting this fragment through the support injector would find no factory.
 */
package com.jalrorex.healthydiet.di;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.fragments.KetoDietPlanFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DietPlanFragmentModule_KetoDietPlanFragment.KetoDietPlanFragmentSubcomponent.class)
public abstract class  DietPlanFragmentModule_KetoDietPlanFragment {

    /**
     * Holder for bindings only.
     */
    private DietPlanFragmentModule_KetoDietPlanFragment() {}

    @Subcomponent
    public interface KetoDietPlanFragmentSubcomponent extends AndroidInjector<KetoDietPlanFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<KetoDietPlanFragment> {}
    }

    @Binds
    @IntoMap
    @FragmentKey(KetoDietPlanFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(KetoDietPlanFragmentSubcomponent.Builder builder);
}
