/*
 * Gives AddCustomFoodIntoMealActivity its own injector by binding a subcomponent builder into the
 * activity map; that builder creates an injector seeded with each activity instance.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddCustomFoodIntoMealActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_AddCustomFoodIntoMealActivity.AddCustomFoodIntoMealActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_AddCustomFoodIntoMealActivity {
  private ActivitiesInjectorModule_AddCustomFoodIntoMealActivity() {}

  /**
   * The entry is keyed by the activity's class and is found when the dispatching injector looks up
   * the runtime class of the activity being injected.
   */
  @Binds
  @IntoMap
  @ActivityKey(AddCustomFoodIntoMealActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      AddCustomFoodIntoMealActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface AddCustomFoodIntoMealActivitySubcomponent
      extends AndroidInjector<AddCustomFoodIntoMealActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddCustomFoodIntoMealActivity> {}
  }
}
