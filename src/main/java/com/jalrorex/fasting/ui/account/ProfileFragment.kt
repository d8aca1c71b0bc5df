/*
 * Shows and edits the profile: age, weight, height, target weight and sex. Tapping a plus icon
 * opens a picker dialog, and sex is written straight to Prefs here. onResume fills every field
 * from Prefs. While the fragment is started, onMessageEvent also updates fields from EventBus
 * MessageEvent posts, with registration tied to onStart and onStop. The button pops the back stack
 * only once all four profile strings in Prefs are non-empty.
 */
package com.jalrorex.fasting.ui.account

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.jalrorex.fasting.MessageEvent
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.collect_info.AgeBottomSheetDialog
import com.jalrorex.fasting.ui.collect_info.FeetAndInchNumberPickerDialog
import com.jalrorex.fasting.ui.collect_info.WeightBottomSheetDialog
import com.pixplicity.easyprefs.library.Prefs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFragment : Fragment() {

    /**
     * Only onCreateView assigns this, and onResume, onMessageEvent and both selection helpers read
     * it, so none of them may run before the view exists.
     */
    lateinit var root: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        root = inflater.inflate(R.layout.profile_information, container, false)

        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.profile_information)

        root.findViewById<ImageView>(R.id.add_height).setOnClickListener {
            val heightDialog = FeetAndInchNumberPickerDialog()
            heightDialog.show(requireActivity().supportFragmentManager, "")
        }

        root.findViewById<ImageView>(R.id.add_weight).setOnClickListener {
            val weightBottomSheet =  WeightBottomSheetDialog()
            // The empty tag tells this sheet apart from the "target"-tagged one below.
            weightBottomSheet.show(requireActivity().supportFragmentManager, "")

        }

        root.findViewById<ImageView>(R.id.add_age).setOnClickListener {
            val ageBottomSheet =  AgeBottomSheetDialog()
            ageBottomSheet.show(requireActivity().supportFragmentManager, "")
        }

        root.findViewById<TextView>(R.id.male_button).setOnClickListener {
            // The choice is stored before restyling so that onResume redraws the same chip later.
            Prefs.putBoolean("is_male", true)
            maleSelected()
        }

        // The "target" tag makes the weight sheet edit the target weight
        root.findViewById<ImageView>(R.id.add_target_weight_profile).setOnClickListener {
            val targetWeightBottomSheet =  WeightBottomSheetDialog()
            targetWeightBottomSheet.show(requireActivity().supportFragmentManager, "target")
        }

        root.findViewById<TextView>(R.id.female_button).setOnClickListener {
            Prefs.putBoolean("is_male", false)
            femaleSelected()
        }

        root.findViewById<Button>(R.id.go_to_health_concern).setOnClickListener {
            checkValidations()
        }

        root.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener {
            requireFragmentManager().popBackStack()
        })

        return root

    }

    private fun checkValidations() {
        // The checks run in a fixed order and stop at the first gap, so only one toast appears.
        // For example, with both age and height missing, only the age prompt is shown.
        if (Prefs.getString("age", "") == "") {
            Toast.makeText(activity, getString(R.string.please_add_age), Toast.LENGTH_LONG).show()
            return
        } else if (Prefs.getString("weight_with_unit", "") == "") {
            Toast.makeText(activity, getString(R.string.please_add_weight), Toast.LENGTH_LONG).show()
            return
        } else if (Prefs.getString("height_with_unit", "") == "") {
            Toast.makeText(activity, getString(R.string.please_add_height), Toast.LENGTH_LONG).show()
            return
        } else if (Prefs.getString("target_weight_with_unit", "") == "") {
            Toast.makeText(activity, getString(R.string.please_add_target_weight), Toast.LENGTH_LONG).show()
            return
        } else {
            // Nothing is saved here, since the values were already stored in Prefs. This pops the
            // entry that added this fragment, returning to the account screen when opened from
            // there.
            requireFragmentManager().popBackStack()
        }
    }

    /**
     * This helper and maleSelected mirror each other. The chosen chip gets white text on the
     * filled button_chip, and the other gets black text on the hollow background.
     */
    private fun femaleSelected() {
        root.findViewById<TextView>(R.id.female_button).setTextColor(Color.WHITE)
        root.findViewById<TextView>(R.id.female_button).setBackgroundResource(R.drawable.button_chip)
        root.findViewById<TextView>(R.id.male_button)
            .setTextColor(resources.getColor(R.color.black_text))
        root.findViewById<TextView>(R.id.male_button)
            .setBackgroundResource(R.drawable.holllow_button)
    }

    private fun maleSelected() {
        root.findViewById<TextView>(R.id.male_button).setTextColor(Color.WHITE)
        root.findViewById<TextView>(R.id.male_button).setBackgroundResource(R.drawable.button_chip)
        root.findViewById<TextView>(R.id.female_button)
            .setTextColor(resources.getColor(R.color.black_text))
        root.findViewById<TextView>(R.id.female_button)
            .setBackgroundResource(R.drawable.holllow_button)
    }

    override fun onResume() {
        super.onResume()

        // The default is true, so a user who never tapped either chip sees male highlighted.
        if (Prefs.getBoolean("is_male", true)) {
            maleSelected()
        } else {
            femaleSelected()
        }
        // Age is only written when stored, so the layout's own text stays until then. For example,
        // "30" becomes "30" plus a space plus the years string. The three fields below are always
        // assigned, even when empty.
        if (Prefs.getString("age", "") != "") {
            root.findViewById<TextView>(R.id.age).text = Prefs.getString("age", "") + " " + getString(R.string.years)
        }
        root.findViewById<TextView>(R.id.weight).text = Prefs.getString("weight_with_unit", "")
        root.findViewById<TextView>(R.id.height_value).text = Prefs.getString("height_with_unit", "")
        root.findViewById<TextView>(R.id.target_weight_profile).text = Prefs.getString("target_weight_with_unit", "")
    }

    override fun onStart() {
        super.onStart()
        // Events only arrive between onStart and onStop, and unregistering in onStop keeps
        // EventBus from delivering to a stopped fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the TextView updates below
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // The age text uses the event's value, but only once an age is already stored in Prefs.
        // Each other field changes only when its event value is non-null, so a partial event
        // leaves the rest untouched.
        if (event.age != null && Prefs.getString("age", "") != "") {
            root.findViewById<TextView>(R.id.age).text = event.age + " " + getString(R.string.years)
        }
        if (event.height != null) {
            root.findViewById<TextView>(R.id.height_value).text = event.height
        }
        if (event.weight != null) {
            root.findViewById<TextView>(R.id.weight).text = event.weight
        }
        if (event.targetWeight != null) {
            root.findViewById<TextView>(R.id.target_weight_profile).text = event.targetWeight
        }
    }
}
