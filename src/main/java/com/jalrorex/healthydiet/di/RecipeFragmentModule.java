package com.jalrorex.healthydiet.di;

import com.jalrorex.healthydiet.fragments.RecipeFragmentNew;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Installed in NewRecipeActivity's subcomponent. Each method stands for
 * the generated module RecipeFragmentModule_<Method>, which binds its fragment's injector.
 */
@Module
public abstract class RecipeFragmentModule {

    @ContributesAndroidInjector
    abstract RecipeFragmentNew contributeRecipesFragmentNew();
}
