/*
 * Fragment that lists the disclaimer strings from resources in a RecyclerView and ends the intro
 * when the user moves on. The button logs an event, records in preferences that the intro is done,
 * and opens IntermiMainActivity as the root of a fresh task.
 */
package com.jalrorex.fasting.ui.intro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrorex.fasting.IntermiMainActivity
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs

class IsFastingSafeActivity : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val appView = inflater.inflate(R.layout.is_fasting_safe, container, false)

        FirebaseEventHandler.sentSimpleEvent(
            requireContext(), "is_fasting_safe_screen"
        )

        val disclaimers = resources.getStringArray(R.array.disclaimer_array).toMutableList()
        val adapter = SimpleRecyclerViewAdapter(disclaimers)

        val recyclerView: RecyclerView = appView.findViewById(R.id.recycler_view)
        recyclerView.adapter = adapter

        val goToGoalButton: Button = appView.findViewById(R.id.go_to_goal)
        goToGoalButton.setOnClickListener {
            FirebaseEventHandler.sentSimpleEvent(
                requireContext(), "is_fasting_safe_screen_next"
            )
            Prefs.putBoolean("is_intro_done", true)
            val toHome = Intent(requireContext(), IntermiMainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the intro screens from the back stack, so
            // back from the home screen cannot return to them.
            toHome.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(toHome)
        }
        return appView
    }
}
