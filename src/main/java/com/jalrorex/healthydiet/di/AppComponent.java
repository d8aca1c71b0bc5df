/*
 * Root dependency graph for the app: it joins the application-wide module, the activity and
 * fragment injector modules and the Android injection support modules into one singleton-scoped
 * component. Objects the framework creates on its own, such as the application, two broadcast
 * receivers and several custom views, get their fields filled through the inject methods listed
 * here.
 */
package com.jalrorex.healthydiet.di;

import android.app.Application;

import com.jalrorex.healthydiet.application.CleanAppApplication;
import com.jalrorex.healthydiet.reciever.DietPlanReceiver;
import com.jalrorex.fasting.ui.background.ReminderReceiver;
import com.jalrorex.healthydiet.widget.CollapsibleExerciseView;
import com.jalrorex.healthydiet.widget.DietPlanCustomViewItem;
import com.jalrorex.healthydiet.widget.DividerItemCustomView;
import com.jalrorex.healthydiet.widget.ExercisePlanCustomViewItem;
import com.jalrorex.healthydiet.widget.PlansFoodDividerItemCustomView;
import com.jalrorex.healthydiet.widget.WorkoutPlanItemCustomView;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AndroidSupportInjectionModule.class,
        FragmentBuildersModule.class,
        AppModule.class,
        ActivitiesInjectorModule.class,
       })
public interface AppComponent {

    // Each inject method fills the @Inject fields of an object built outside the graph, so it must
    // run on that object before any of those fields is read.
    void inject(CollapsibleExerciseView collapsibleExerciseView);

    void inject(CleanAppApplication cleanAppApplication);

    void inject(DietPlanReceiver myReceiver2);

    void inject(DietPlanCustomViewItem dietPlanCustomViewItem);

    void inject(DividerItemCustomView dividerItemCustomView);

    void inject(ExercisePlanCustomViewItem exercisePlanCustomViewItem);

    void inject(PlansFoodDividerItemCustomView plansFoodDividerItemCustomView);

    void inject(WorkoutPlanItemCustomView workoutPlanItemCustomView);

    void inject(ReminderReceiver reminderReceiver);


    // The Application has to be passed through application(...) before build(), because the Room
    // database providers and provideContext take it as a parameter.
    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder application(Application application);

        AppComponent build();

    }

}
