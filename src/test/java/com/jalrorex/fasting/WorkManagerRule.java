package com.jalrorex.fasting;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executor;

/**
 * A WorkManager of the test's app that runs work at once, on the test's thread (the app's own
 * would outlive the test; Robolectric gives the app no process name, so its package is named).
 */
public class WorkManagerRule extends ExternalResource {

    @Override
    protected void before() {
        Context context = RuntimeEnvironment.getApplication();
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now)
                .setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(now), true));
    }

    @Override
    protected void after() {
        WorkManagerImpl.setDelegate(null);
    }
}
