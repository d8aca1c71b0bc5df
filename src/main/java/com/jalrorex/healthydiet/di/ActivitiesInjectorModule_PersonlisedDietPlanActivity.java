/*
 * Registers PersonlisedDietPlanActivity for injection. Its subcomponent installs
 * PersonlisedDietPlanFragmentModule, so that module's bindings join this activity's graph and stay
 * hidden from sibling activity subcomponents.
 */
package com.jalrorex.healthydiet.di;

import android.app.Activity;

import com.jalrorex.healthydiet.activities.PersonlisedDietPlanActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivitiesInjectorModule_PersonlisedDietPlanActivity.PersonlisedDietPlanActivitySubcomponent.class)
public abstract class ActivitiesInjectorModule_PersonlisedDietPlanActivity {

    /**
     * Modules listed here belong only to this subcomponent; the parent component and the other
     * activities cannot see their bindings.
     */
    @Subcomponent(
            modules = {
                    PersonlisedDietPlanFragmentModule.class
            }
    )
    public interface PersonlisedDietPlanActivitySubcomponent extends AndroidInjector<PersonlisedDietPlanActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PersonlisedDietPlanActivity> { }
    }

    /**
     * Maps PersonlisedDietPlanActivity.class to the builder above.
     */
    @Binds
    @IntoMap
    @ActivityKey(PersonlisedDietPlanActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(PersonlisedDietPlanActivitySubcomponent.Builder builder);

    private ActivitiesInjectorModule_PersonlisedDietPlanActivity() {}
}
