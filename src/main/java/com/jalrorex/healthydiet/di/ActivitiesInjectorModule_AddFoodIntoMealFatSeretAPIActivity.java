/*
 * Maps AddFoodIntoMealFatSeretAPIActivity.class to a builder that creates this activity's
 * subcomponent.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.AddFoodIntoMealFatSeretAPIActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_AddFoodIntoMealFatSeretAPIActivity.AddFoodIntoMealFatSeretAPIActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_AddFoodIntoMealFatSeretAPIActivity {
  private ActivitiesInjectorModule_AddFoodIntoMealFatSeretAPIActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(AddFoodIntoMealFatSeretAPIActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      AddFoodIntoMealFatSeretAPIActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface AddFoodIntoMealFatSeretAPIActivitySubcomponent
      extends AndroidInjector<AddFoodIntoMealFatSeretAPIActivity> {
    /**
     * It is an abstract class rather than an interface because AndroidInjector.Builder supplies
     * create(), which seeds the instance and then calls build().
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddFoodIntoMealFatSeretAPIActivity> {}
  }
}
