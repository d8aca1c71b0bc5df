/*
 * Dagger Android module listing five diet plan fragments; for each method marked
 * ContributesAndroidInjector, Dagger generates a subcomponent and binds an injector factory keyed
 * by that fragment class. At runtime the host activity's dispatching injector looks up the
 * fragment's class to inject its fields, so a fragment not listed here cannot be injected under
 * this host.
 */
package com.jalrorex.healthydiet.di;

import com.jalrorex.healthydiet.fragments.FastingFragment;
import com.jalrorex.healthydiet.fragments.HealthyDietPlanFragment;
import com.jalrorex.healthydiet.fragments.KetoDietPlanFragment;
import com.jalrorex.healthydiet.fragments.NewDietPlanFragment;
import com.jalrorex.healthydiet.fragments.NonPersonalizedDietPlanFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Installed in HealthyDietPlanActivity's subcomponent. Each method stands for
 * the generated module DietPlanFragmentModule_<Method>, which binds its fragment's injector.
 */
@Module
public abstract class DietPlanFragmentModule {

    @ContributesAndroidInjector
    abstract FastingFragment contributeFastingFragment();

    @ContributesAndroidInjector
    abstract HealthyDietPlanFragment contributeHealthyDietPlanFragment();

    /**
     * Method names are free; only the return type decides which fragment is bound.
     */
    @ContributesAndroidInjector
    abstract KetoDietPlanFragment ketoDietPlanFragment();

    @ContributesAndroidInjector
    abstract NewDietPlanFragment newDietPlanFragment();

    @ContributesAndroidInjector
    abstract NonPersonalizedDietPlanFragment nonPersonalizedDietPlanFragment();
}
