/*
 * Shows the disclaimer text as a list and offers a button into the main activity. Each entry of
 * the disclaimer string array becomes one RecyclerView row through SimpleRecyclerViewAdapter.
 * Pressing the button records that the intro is done before starting the main activity, and the
 * toolbar's back arrow pops the fragment back stack.
 */
package com.jalrorex.fasting.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrorex.fasting.IntermiMainActivity
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter
import com.pixplicity.easyprefs.library.Prefs

class DisclaimerFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val root: View = inflater.inflate(R.layout.disclaimer, container, false)

        val disclaimerArray = resources.getStringArray(R.array.disclaimer_array)
        // toMutableList copies the resource array into a new list, so the adapter gets its own
        // list rather than the array returned by resources.
        val inspirationalList = disclaimerArray.toMutableList()
        val recyclerView = root.findViewById<View>(R.id.recycler_view) as RecyclerView
        val adapter = SimpleRecyclerViewAdapter(inspirationalList)
        recyclerView.adapter = adapter

        val button: Button = root.findViewById(R.id.go_to_goal)
        button.setOnClickListener {
            // The flag is written before startActivity, and nothing here finishes the current
            // activity, so it stays beneath the main activity.
            Prefs.putBoolean("is_intro_done", true)
            val intent = Intent(activity, IntermiMainActivity::class.java)
            startActivity(intent)

        }

        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
        // This pops the newest back-stack entry, which is the one that added this fragment when it
        // was opened from the account screen.
        toolbar.setNavigationOnClickListener(View.OnClickListener { requireFragmentManager().popBackStack() })

        return root
    }
}
