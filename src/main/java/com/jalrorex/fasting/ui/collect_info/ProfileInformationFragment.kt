/*
 * Collects the user's profile on one onboarding screen: age, weight, height, target weight and
 * gender. The icon taps open picker dialogs, and the gender chips write "is_male" to Prefs and
 * restyle themselves at once. Labels are filled from Prefs on every resume and from MessageEvent
 * posts on the EventBus, which the fragment receives only between onStart and onStop. The next
 * button proceeds only when all four Prefs strings are non-empty, then asks the host activity to
 * advance.
 */
package com.jalrorex.fasting.ui.collect_info

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.jalrorex.fasting.MessageEvent
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileInformationFragment : Fragment() {
    /**
     * Assigned in onCreateView; the selection helpers, onResume and the event handler all read it,
     * so calling them before inflation throws UninitializedPropertyAccessException.
     */
    lateinit var root: View


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View { // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.profile_info_fragment, container, false)

        // Both analytics calls run each time the view is recreated, not only on the first visit.
        FirebaseEventHandler.sentSimpleEvent(requireContext(), "profile_screen")
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(), requireActivity().localClassName, "Profile Information")

        root.findViewById<ImageView>(R.id.add_height).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                var bottomSheetDialog = FeetAndInchNumberPickerDialog()
                bottomSheetDialog.show(requireActivity().supportFragmentManager, "")
            }
        })

        root.findViewById<ImageView>(R.id.add_weight).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                var bottomSheetDialog = WeightBottomSheetDialog()
                bottomSheetDialog.show(requireActivity().supportFragmentManager, "")
            }
        })

        root.findViewById<ImageView>(R.id.add_target_weight).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                var bottomSheetDialog = WeightBottomSheetDialog()
                // The same dialog class as the weight picker; the "target" tag is the only thing
                // that differs between the two calls.
                bottomSheetDialog.show(requireActivity().supportFragmentManager, "target")
            }
        })

        root.findViewById<ImageView>(R.id.add_age).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Unlike the other pickers, this one is shown through the fragment's own
                // childFragmentManager rather than the activity's supportFragmentManager.
                var bottomSheetDialog = AgeBottomSheetDialog()
                bottomSheetDialog.showsDialog = true
                bottomSheetDialog.show(childFragmentManager, "")
            }
        })

        root.findViewById<TextView>(R.id.male_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The choice is persisted before restyling, so onResume later restores the same
                // chip.
                Prefs.putBoolean("is_male", true)
                maleSelected()
            }
        })

        root.findViewById<TextView>(R.id.female_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Prefs.putBoolean("is_male", false)
                femaleSelected()
            }
        })

        root.findViewById<Button>(R.id.go_to_health_concern).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                checkValidations()
            }
        })

        return root
    }

    /**
     * Checks run in a fixed order: age, weight, height, target weight. The first empty value shows
     * its toast and returns, so only one message appears per tap. For example, with age set and
     * weight empty, only please_add_weight is shown and nothing navigates.
     */
    private fun checkValidations() {
        if(Prefs.getString("age", "") == "") {
            Toast.makeText(getActivity(), getString(R.string.please_add_age), Toast.LENGTH_LONG).show()
            return
        }

        if(Prefs.getString("weight_with_unit", "") == "") {
            Toast.makeText(getActivity(), getString(R.string.please_add_weight), Toast.LENGTH_LONG).show()
            return
        }

        if(Prefs.getString("height_with_unit", "") == "") {
            Toast.makeText(getActivity(), getString(R.string.please_add_height), Toast.LENGTH_LONG).show()
            return
        }

        if(Prefs.getString("target_weight_with_unit", "") == "") {
            Toast.makeText(getActivity(), getString(R.string.please_add_target_weight), Toast.LENGTH_LONG).show()
            return
        }

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // ColectInformationActivity.
        FirebaseEventHandler.sentSimpleEvent(requireContext(), "profile_screen_next")
        (requireActivity() as ColectInformationActivity).moveToNext()
    }

    /**
     * Mirror of maleSelected: the chosen chip gets white text on button_chip, the other gets
     * black_text on holllow_button.
     */
    private fun femaleSelected() {
        root.findViewById<TextView>(R.id.female_button).setTextColor(Color.WHITE)
        root.findViewById<TextView>(R.id.female_button).setBackgroundResource(R.drawable.button_chip)

        root.findViewById<TextView>(R.id.male_button).setTextColor(resources.getColor(R.color.black_text))
        root.findViewById<TextView>(R.id.male_button).setBackgroundResource(R.drawable.holllow_button)
    }

    private fun maleSelected() {
        root.findViewById<TextView>(R.id.male_button).setTextColor(Color.WHITE)
        root.findViewById<TextView>(R.id.male_button).setBackgroundResource(R.drawable.button_chip)

        root.findViewById<TextView>(R.id.female_button).setTextColor(resources.getColor(R.color.black_text))
        root.findViewById<TextView>(R.id.female_button).setBackgroundResource(R.drawable.holllow_button)
    }

    override fun onResume() {
        super.onResume()
        // The default is true, so with no stored choice the male chip is highlighted.
        if(Prefs.getBoolean("is_male", true)) {
            maleSelected()
        } else {
            femaleSelected()
        }

        // Without braces this if guards only the age line; the three lines after it always run and
        // show an empty string when a value is unset.
        if(Prefs.getString("age", "") != "")
        root.findViewById<TextView>(R.id.age).text = "${Prefs.getString("age", "")} ${getString(R.string.years)}"
        root.findViewById<TextView>(R.id.weight).text = Prefs.getString("weight_with_unit", "")
        root.findViewById<TextView>(R.id.height_value).text = Prefs.getString("height_with_unit", "")
        root.findViewById<TextView>(R.id.target_weight).text = Prefs.getString("target_weight_with_unit", "")
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started and root exists.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery keeps the view updates on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if(event.age != null) {
            // The label shows event.age, but only once Prefs already holds a non-empty age;
            // otherwise the event is ignored for age.
            if(Prefs.getString("age", "") != "")
                root.findViewById<TextView>(R.id.age).text = "${event.age} ${getString(R.string.years)}"
        }

        if(event.height != null) {
            root.findViewById<TextView>(R.id.height_value).text = event.height
        }

        if(event.weight != null) {
            root.findViewById<TextView>(R.id.weight).text = event.weight
        }

        if(event.targetWeight != null) {
            root.findViewById<TextView>(R.id.target_weight).text = event.targetWeight
        }
    }
}
