/*
 * Shows a bottom sheet where the user enters a height either as feet plus inches or as
 * centimetres, switching between the two input layouts with a pair of chip buttons. On open, it
 * pre-fills the fields from the saved "height_with_unit" text and the "feet"/"inch" ints in Prefs.
 * On save, it writes the height in whole centimetres to "height", stores a display string in
 * "height_with_unit", posts a MessageEvent on the default EventBus and dismisses itself. The
 * isFeetSelected flag links the toggles to the save handler, deciding which input fields are read.
 */
package com.jalrorex.fasting.ui.collect_info

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorex.fasting.MessageEvent
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs

import org.greenrobot.eventbus.EventBus

class FeetAndInchNumberPickerDialog : BottomSheetDialogFragment() {

    /**
     * Starts as feet mode, and changes only when a toggle is tapped or the saved height is
     * detected as centimetres; the save handler reads only the fields of the current mode.
     */
    private var isFeetSelected = true;
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        val root = inflater.inflate(R.layout.feet_and_inch_number_picker_dialog, container, false)

        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(),requireActivity().localClassName,"Feet Inch Dialog")

        // Each toggle shows its own input layout, hides the other, and swaps the filled and hollow
        // chip styles, so exactly one chip looks selected.
        root.findViewById<TextView>(R.id.feet_btn).setOnClickListener {
            isFeetSelected = true
            root.findViewById<LinearLayout>(R.id.feet_inch_layout).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.cm_layout).visibility = View.GONE
            root.findViewById<TextView>(R.id.feet_btn).setBackgroundResource(R.drawable.button_chip)
            root.findViewById<TextView>(R.id.feet_btn).setTextColor(Color.WHITE)
            root.findViewById<TextView>(R.id.cm_btn).setBackgroundResource(R.drawable.holllow_button)
            root.findViewById<TextView>(R.id.cm_btn).setTextColor(resources.getColor(R.color.teal_700))
        }

        root.findViewById<TextView>(R.id.cm_btn).setOnClickListener {
            isFeetSelected = false
            root.findViewById<LinearLayout>(R.id.feet_inch_layout).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.cm_layout).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.cm_btn).setBackgroundResource(R.drawable.button_chip)
            root.findViewById<TextView>(R.id.cm_btn).setTextColor(Color.WHITE)
            root.findViewById<TextView>(R.id.feet_btn).setBackgroundResource(R.drawable.holllow_button)
            root.findViewById<TextView>(R.id.feet_btn).setTextColor(resources.getColor(R.color.teal_700))
        }

        // Pre-filling happens only when a height was saved before; with an empty string every
        // field keeps its layout default and the dialog stays in feet mode.
        val heightWithUnit = Prefs.getString("height_with_unit", "")
        if (heightWithUnit != "") {
            // Centimetre mode is detected only by the substrings "Cm", "CM" or "cm" in the saved
            // text; any other saved text falls through to the feet branch.
            if (heightWithUnit.contains("Cm") || heightWithUnit.contains("CM") || heightWithUnit.contains("cm")) {
                isFeetSelected = false
                root.findViewById<LinearLayout>(R.id.feet_inch_layout).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.cm_layout).visibility = View.VISIBLE
                root.findViewById<TextView>(R.id.cm_btn).setBackgroundResource(R.drawable.button_chip)
                root.findViewById<TextView>(R.id.cm_btn).setTextColor(Color.WHITE)
                root.findViewById<TextView>(R.id.feet_btn).setBackgroundResource(R.drawable.holllow_button)
                root.findViewById<TextView>(R.id.feet_btn).setTextColor(resources.getColor(R.color.teal_700))
                // The saved text is the number, a space, then the unit, so the first token is the
                // number, e.g. "170.0" from a saved "170.0 " followed by the unit.
                val split = heightWithUnit.split(" ")
                root.findViewById<EditText>(R.id.centimeter_input_field).setText(split[0])
            } else {
                // These come from separate int keys, not from parsing the saved string, and fall
                // back to 5 and 7 when they were never written.
                val int = Prefs.getInt("feet", 5)
                val int2 = Prefs.getInt("inch", 7)
                root.findViewById<EditText>(R.id.feet_input_field).setText(int.toString())
                root.findViewById<EditText>(R.id.inch_input_field).setText(int2.toString())
            }
        }

        root.findViewById<TextView>(R.id.save_height).setOnClickListener {
            if (!isFeetSelected) {
                val centimeterText = root.findViewById<EditText>(R.id.centimeter_input_field).text
                // The text is parsed as a Float, so "170" becomes 170.0 and the display string
                // saves as "170.0" plus the R.string.cm text, while "height" keeps the truncated
                // int 170.
                if (centimeterText.toString().toFloatOrNull() != null) {
                    val cm = root.findViewById<EditText>(R.id.centimeter_input_field).text.toString().toFloat()
                    Prefs.putInt("height", cm.toInt())
                    Prefs.putString("height_with_unit", "$cm ${getString(R.string.cm)}")
                    val messageEvent = MessageEvent()
                    // The event carries the value read back from Prefs, which is the string
                    // written just above.
                    messageEvent.setHeight(Prefs.getString("height_with_unit", ""))
                    EventBus.getDefault().post(messageEvent)
                    dismiss()
                } else {
                    Toast.makeText(requireActivity(),getString(R.string.please_select_height),Toast.LENGTH_LONG).show()
                }

            }else {
                val feetText = root.findViewById<EditText>(R.id.feet_input_field).text
                // The feet check rejects whitespace-only text, while the inch check below rejects
                // only empty text; both show the same please_select_feet message.
                if (feetText.isBlank()) {
                    Toast.makeText(requireActivity(),getString(R.string.please_select_feet),Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                val inchText = root.findViewById<EditText>(R.id.inch_input_field).text
                if (inchText.isEmpty()) {
                    Toast.makeText(requireActivity(),getString(R.string.please_select_feet),Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                val feet = feetText.toString().toInt()
                val inch = inchText.toString().toInt()
                Prefs.putInt("feet", feet)
                Prefs.putInt("inch", inch)
                // Converts to centimetres and truncates, e.g. 5 ft 7 in gives 152.4 + 17.78 =
                // 170.18, saved as 170.
                val height = feet * 30.48 + inch * 2.54
                Prefs.putInt("height", height.toInt())
                val stringBuilder =
                    "$feet ${getString(R.string.ft)} $inch ${getString(R.string.inch_smal)}"
                Prefs.putString(
                    "height_with_unit",
                    stringBuilder
                )
                val messageEvent = MessageEvent()
                messageEvent.setHeight(Prefs.getString("height_with_unit", ""))
                EventBus.getDefault().post(messageEvent)
                dismiss()
            }
        }

        // Closing this way stores nothing and posts no event.
        root.findViewById<ImageView>(R.id.close_height_dialog).setOnClickListener {
            dismiss()
        }
        return root

    }
}
