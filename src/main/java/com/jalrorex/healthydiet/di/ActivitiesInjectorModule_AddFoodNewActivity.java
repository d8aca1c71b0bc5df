/*
 * Registers AddFoodNewActivity's subcomponent in the activity injector map; unlike its sibling
 * modules, it installs an extra module.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddFoodNewActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_AddFoodNewActivity.AddFoodNewActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_AddFoodNewActivity {
  private ActivitiesInjectorModule_AddFoodNewActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(AddFoodNewActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      AddFoodNewActivitySubcomponent.Builder builder);

  /**
   * Installing SavedFoodFragmentModule here, matching the modules on addFoodNewActivity, keeps its
   * bindings inside this activity's subcomponent only.
   */
  @Subcomponent(modules = SavedFoodFragmentModule.class)
  public interface AddFoodNewActivitySubcomponent extends AndroidInjector<AddFoodNewActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddFoodNewActivity> {}
  }
}
