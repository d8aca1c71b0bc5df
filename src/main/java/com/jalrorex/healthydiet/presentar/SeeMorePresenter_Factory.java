/*
 * Dagger factory that builds SeeMorePresenter from four providers. get() and provideInstance take
 * one value from each provider and pass them in constructor order. create wraps a set of providers
 * in a factory, and newSeeMorePresenter builds a presenter from ready instances.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.dao.RecipeForFragmentDao;
import com.jalrorex.healthydiet.db.RecipesDb;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SeeMorePresenter_Factory implements Factory<SeeMorePresenter> {
  private final Provider<ApiInterface> mApiInterfaceProvider;

  private final Provider<RecipesDb> appDatabaseProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<RecipeForFragmentDao> hitsDaoProvider;

  public SeeMorePresenter_Factory(Provider<ApiInterface> mApiInterfaceProvider,
      Provider<RecipesDb> appDatabaseProvider, Provider<Scheduler> schedulerProvider,
      Provider<RecipeForFragmentDao> hitsDaoProvider) {
    this.mApiInterfaceProvider = mApiInterfaceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.hitsDaoProvider = hitsDaoProvider;
  }

  @Override
  public SeeMorePresenter get() {
    // Each call builds a new presenter with fresh provider values.
    return provideInstance(mApiInterfaceProvider, appDatabaseProvider, schedulerProvider, hitsDaoProvider);
  }

  public static SeeMorePresenter provideInstance(Provider<ApiInterface> mApiInterfaceProvider,
      Provider<RecipesDb> appDatabaseProvider, Provider<Scheduler> schedulerProvider,
      Provider<RecipeForFragmentDao> hitsDaoProvider) {
    // Argument order must match the constructor: ApiInterface, RecipesDb, Scheduler,
    // RecipeForFragmentDao. The Scheduler becomes the presenter's delivery scheduler.
    return new SeeMorePresenter(mApiInterfaceProvider.get(), appDatabaseProvider.get(), schedulerProvider.get(), hitsDaoProvider.get());
  }

  public static SeeMorePresenter_Factory create(Provider<ApiInterface> mApiInterfaceProvider,
      Provider<RecipesDb> appDatabaseProvider, Provider<Scheduler> schedulerProvider,
      Provider<RecipeForFragmentDao> hitsDaoProvider) {
    return new SeeMorePresenter_Factory(mApiInterfaceProvider, appDatabaseProvider, schedulerProvider, hitsDaoProvider);
  }

  public static SeeMorePresenter newSeeMorePresenter(ApiInterface apiInterface, RecipesDb appDatabase,
      Scheduler mainScheduler, RecipeForFragmentDao hitsDao) {
    return new SeeMorePresenter(apiInterface, appDatabase, mainScheduler, hitsDao);
  }
}
