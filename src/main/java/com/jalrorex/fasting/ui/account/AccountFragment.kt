/*
 * Builds the account screen, where each row starts one action when tapped. The profile and
 * disclaimer rows add a fragment to the activity's container. Meal time and shopping list start
 * their own activities, while feedback, rate and privacy hand an intent to outside apps. The
 * reminder switch and the shopping-list visibility are read from Prefs each time the view is
 * created, and no state is kept in fields.
 */
package com.jalrorex.fasting.ui.account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.plans.SetMealTimeActivity
import com.jalrorex.fasting.ui.tips.ShoppingListActivity
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale

class AccountFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.account_fragment, container, false)

        val window = requireActivity().window
        // This sets the status bar colour on the host activity's window, and nothing in this
        // fragment restores it when the user leaves the screen.
        window.statusBarColor = resources.getColor(R.color.white)

        val profileLayout: RelativeLayout = view.findViewById(R.id.profile_layout)
        profileLayout.setOnClickListener {
            val profileFragment = ProfileFragment()
            // The fragment is added rather than replaced, so this view stays under the profile in
            // R.id.container. Because of addToBackStack(null), Back or the profile's toolbar pop
            // removes it. Each tap adds one more instance.
            requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.container, profileFragment, profileFragment.javaClass.simpleName)
                    .addToBackStack(null)
                    .commit()

        }

        val disclaimerLayout: RelativeLayout = view.findViewById(R.id.disclaimer_layout)
        disclaimerLayout.setOnClickListener {
            // This uses the same add-plus-back-stack pattern as the profile row, and
            // DisclaimerFragment's toolbar navigation pops it off again.
            val fragment = DisclaimerFragment()
            requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.container, fragment, fragment.javaClass.simpleName)
                    .addToBackStack(null)
                    .commit()
        }

        val mealTime: RelativeLayout = view.findViewById(R.id.meal_time)
        mealTime.setOnClickListener {
            val intent = Intent(activity, SetMealTimeActivity::class.java)
            startActivity(intent)
        }

        val shoppingList: RelativeLayout = view.findViewById(R.id.shopping_list)
        shoppingList.setOnClickListener {
            val intent = Intent(activity, ShoppingListActivity::class.java)
            startActivity(intent)
        }

        val fastingSwitch: Switch = view.findViewById(R.id.fasting_reminder_switch)
        // The layout's own checked state is the default, so it only shows when "fasting_reminders"
        // has never been stored.
        fastingSwitch.isChecked = Prefs.getBoolean("fasting_reminders", fastingSwitch.isChecked)
        // Each click stores the switch's new checked state under "fasting_reminders". The switch's
        // starting state is read from prefs above.
        fastingSwitch.setOnClickListener {

            // A Switch toggles itself before its click listener runs, so isChecked here is already
            // the state just chosen by the tap.
            val fastingSwitch: Switch = view.findViewById(R.id.fasting_reminder_switch)
            if (fastingSwitch.isChecked) {
                Prefs.putBoolean("fasting_reminders", fastingSwitch.isChecked)

            } else {
                Prefs.putBoolean("fasting_reminders", fastingSwitch.isChecked)
            }
        }

        val feedbackLayout: RelativeLayout = view.findViewById(R.id.feedback)
        feedbackLayout.setOnClickListener {
            sendFeedback()
        }

        val rateUsLayout: RelativeLayout = view.findViewById(R.id.rate_us)
        rateUsLayout.setOnClickListener {
            rateApp()
        }

        val privacyLayout: RelativeLayout = view.findViewById(R.id.privacy_layout)
        privacyLayout.setOnClickListener {
            // Any app that handles ACTION_VIEW for this https URI, usually a browser, opens the
            // policy page.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://privacy.example/privacy-policy/")
            startActivity(intent)
        }

        // The shopping list is only offered for English and after purchase
        val locale = Locale.getDefault()
        // This is checked once per onCreateView. For example, language "en" with app_purchased
        // true shows the row, while "de" hides it even when purchased. A missing purchase flag
        // defaults to false and also hides it. A purchase made while this view exists only shows
        // once the view is created again.
        if (locale.language == "en" && Prefs.getBoolean("app_purchased", false)) {
            shoppingList.visibility = View.VISIBLE
        } else {
            shoppingList.visibility = View.GONE
        }



        return view
    }



    private fun rateApp() {
        // This opens the store's details page for the app's package id, in the store app or in a
        // browser, whichever handles the URI.
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.jalrorex.fasting")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }




    private fun sendFeedback() {
        // EXTRA_EMAIL takes an array, and its entry prefills the recipient. The subject is fixed
        // and the body starts empty.
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/html"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from Intermi App")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        try {
            // createChooser shows the app picker on every tap. If no app accepts the intent,
            // startActivity throws ActivityNotFoundException, and the toast below is shown instead
            // of a crash.
            startActivity(Intent.createChooser(emailIntent, "Send feedback..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }

    }


}
