package com.jalrorex.healthydiet.di;

import com.jalrorex.healthydiet.fragments.DietPlanFragmentNewUI;
import com.jalrorex.healthydiet.fragments.DietPlansFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Installed in PersonlisedDietPlanActivity's subcomponent. Each method stands for
 * the generated module PersonlisedDietPlanFragmentModule_<Method>, which binds its fragment's injector.
 */
@Module
public abstract class PersonlisedDietPlanFragmentModule {

    @ContributesAndroidInjector
    abstract DietPlansFragment contributePlansFragment();

    @ContributesAndroidInjector
    abstract DietPlanFragmentNewUI newDietPlanFragmentNewUI();
}
