/*
 * Shows the final risk screen and logs a risk_act event on creation. Its button marks the intro as
 * done and restarts at IntermiMainActivity as a fresh task.
 */
package com.jalrorex.fasting.ui.collect_info

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jalrorex.fasting.IntermiMainActivity
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs

class RiskActivity : AppCompatActivity() {

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.risk_activity)

        val bundle = Bundle();
        bundle.putString("risk_activity", "true")

        FirebaseEventHandler.sentEvent(
            applicationContext, "risk_act", bundle
        );
        findViewById<Button>(R.id.go_to_home).setOnClickListener {
            // The flag is written before the launch and finish below.
            Prefs.putBoolean("is_intro_done", true);

            val intent = Intent(applicationContext, IntermiMainActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes every activity already in the task, so Back cannot
            // return to the information screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK;
            startActivity(intent)
            finish()
        }
        // The toolbar arrow only closes this screen and leaves is_intro_done unchanged.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
    }
}
