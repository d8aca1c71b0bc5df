/*
 * Prepares app-wide services once per process, before any screen runs, then hooks into the
 * creation of every activity to inject it. For each FragmentActivity it also registers fragment
 * callbacks on that activity's fragment manager, so fragments marked Injectable get their fields
 * before onAttach runs. The injector comes from the component built in onCreate, so no injection
 * may happen before that build finishes. WorkManager gets its configuration through
 * Configuration.Provider.
 */
package com.jalrorex.healthydiet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.Configuration;

import com.jalrorex.healthydiet.di.DaggerAppComponent;
import com.jalrorex.healthydiet.di.Injectable;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.pixplicity.easyprefs.library.Prefs;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.AndroidSupportInjection;

/**
 * The app's start: sets up the shared preferences that every screen reads through Prefs,
 * analytics and dependency injection. Each activity with an injector in the graph is injected as
 * it is created, and each Injectable fragment as it attaches.
 */
public class CleanAppApplication extends Application implements HasActivityInjector, Configuration.Provider {

    /**
     * Filled by the component's inject call in onCreate; the lifecycle callback reads it for every
     * activity created after that.
     */
    @Inject
    DispatchingAndroidInjector<Activity> mActivityInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before the component and the callbacks, so anything they create can read Prefs at
        // once.
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        FireBaseAnalyticsHandler.init(this);
        // Fills mActivityInjector; this has to finish before the first activity is created, which
        // holds because Application.onCreate runs before any activity starts.
        DaggerAppComponent.builder().application(this).build().inject(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                // maybeInject injects only activities the graph has an injector for and skips the
                // rest, so activities without a binding still start.
                mActivityInjector.maybeInject(activity);
                // Registered on each activity's own fragment manager; the true argument extends it
                // to fragments nested inside other fragments.
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                                    // Only fragments that opt in through Injectable are injected;
                                    // others attach untouched.
                                    if (f instanceof Injectable) {
                                        AndroidSupportInjection.inject(f);
                                    }
                                }
                            }, true);
                }
            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return mActivityInjector;
    }

    /**
     * WorkManager's settings (the defaults) for when it starts on first use, where its own
     * start-up provider has not run.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
