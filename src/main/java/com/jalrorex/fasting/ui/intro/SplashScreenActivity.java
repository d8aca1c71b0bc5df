/*
 * Shows the splash layout and logs an app_open analytics event whose bundle carries the same
 * value. After a fixed delay it routes to either the main screen or the intro flow, depending on a
 * stored flag, and finishes itself so back navigation does not return here.
 */
package com.jalrorex.fasting.ui.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.fasting.IntermiMainActivity;
import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.events.FirebaseEventHandler;
import com.pixplicity.easyprefs.library.Prefs;

public class SplashScreenActivity extends AppCompatActivity {

    private static final long COUNTER_TIME = 3;
    private static final String LOG_TAG = "Spalsh";
    private long secondsRemaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
        Bundle bundle = new Bundle();
        bundle.putString("splash", "app_open");
        FirebaseEventHandler.sentEvent(getApplicationContext(), "app_open", bundle);
        // The Handler is created in onCreate on the main thread's looper, so run() executes on the
        // UI thread 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               startMainActivity();
            }
        }, 3000);
    }

    public void startMainActivity() {
        // A missing flag reads as false, so a fresh install goes to the intro. Both branches call
        // finish(), which removes the splash from the back stack.
        if(Prefs.getBoolean("is_intro_done", false)) {
            startActivity(new Intent(this, IntermiMainActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), AppIntroActivity.class));
            finish();
        }
    }
}
