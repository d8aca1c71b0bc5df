/*
 * Binds AddFoodActivity's subcomponent builder into the activity injector map under
 * AddFoodActivity.class.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddFoodActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_AddFoodActivity.AddFoodActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_AddFoodActivity {
  /**
   * The private constructor exists because the module is only read for its annotations and is
   * never instantiated.
   */
  private ActivitiesInjectorModule_AddFoodActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(AddFoodActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      AddFoodActivitySubcomponent.Builder builder);

  /**
   * Declares no modules, so the injector adds only the seeded activity to the inherited bindings.
   */
  @Subcomponent
  public interface AddFoodActivitySubcomponent extends AndroidInjector<AddFoodActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddFoodActivity> {}
  }
}
