/*
 * Wires SeeMoreActivity into Dagger Android. Its builder is bound as an AndroidInjector.Factory
 * under SeeMoreActivity.class and creates the subcomponent that injects the activity's fields.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.SeeMoreActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_SeeMoreActivity.SeeMoreActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_SeeMoreActivity {

    @Subcomponent
    public interface SeeMoreActivitySubcomponent extends AndroidInjector<SeeMoreActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SeeMoreActivity> { }
    }

    /**
     * If this binding is absent, injecting SeeMoreActivity fails at run time because no factory is
     * found for its class.
     */
    @Binds
    @IntoMap
    @ActivityKey(SeeMoreActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SeeMoreActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_SeeMoreActivity() {}
}
