/*
 * Groups, as abstract no-argument methods, eleven fragment types for saved and favorite foods,
 * custom foods, meals, recipes, frequent foods and diets. Each method's return type names one
 * fragment, and per-fragment modules in this package declare subcomponents for several of them.
 */
package com.jalrorex.healthydiet.di;

import com.jalrorex.healthydiet.fragments.DietsFragment;
import com.jalrorex.healthydiet.fragments.FavoriteFoodsFragment;
import com.jalrorex.healthydiet.fragments.FilterMyFoodAndMealFragment;
import com.jalrorex.healthydiet.fragments.FrequentFoodsFragment;
import com.jalrorex.healthydiet.fragments.MyCreatedRecipeFragment;
import com.jalrorex.healthydiet.fragments.MyCustomFoodsFragment;
import com.jalrorex.healthydiet.fragments.MyFavoritesFoodFragment;
import com.jalrorex.healthydiet.fragments.MyMealsFragment;
import com.jalrorex.healthydiet.fragments.RecipeFragmentNew;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment;
import com.jalrorex.healthydiet.fragments.SavedRecipeFragment;

/*
 * @doc This SavedFoodFragmentModule is used to inject classes for saved foods, meals, recipes and diets
 * */
@dagger.Module
public abstract class SavedFoodFragmentModule {

    /**
     * The injector subcomponent for this fragment is declared in
     * FragmentBuildersModule_ContributeSavedFoodFragment.
     */
    abstract SavedFoodFragment contributeSavedFoodFragment();

    abstract FavoriteFoodsFragment contributeFavoriteFoodsFragment();

    abstract MyFavoritesFoodFragment contributeMyFavoriteFoodsFragment();

    /**
     * The subcomponent for RecipeFragmentNew lives in
     * RecipeFragmentModule_ContributeRecipesFragmentNew.
     */
    abstract RecipeFragmentNew contributeRecipesFragmentNew();

    /**
     * The subcomponent for SavedRecipeFragment is declared in
     * FragmentBuildersModule_ContributeRecipeFragment.
     */
    abstract SavedRecipeFragment contributeSavedRecipeFragment();

    abstract MyCustomFoodsFragment conMyCustomFoodsFragment();

    abstract MyCreatedRecipeFragment conMyCreatedRecipeFragment();

    /**
     * Paired with SavedFoodFragmentModule_ConFilterMyFoodAndMealFragment, which declares this
     * fragment's subcomponent.
     */
    abstract FilterMyFoodAndMealFragment conFilterMyFoodAndMealFragment();

    abstract MyMealsFragment conMyMealsFragment();

    abstract FrequentFoodsFragment contributeFrequentFoodsFragment();

    abstract DietsFragment contributeDietsFragment();

}
