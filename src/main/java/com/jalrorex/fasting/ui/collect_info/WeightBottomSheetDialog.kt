/*
 * Shows a non-draggable bottom sheet for entering a weight in kg or lbs, with three modes picked
 * by the fragment tag: "tracker", "target", or any other tag for the intro and preference screens.
 * onCreateView fills the field from Prefs, locks or offers the unit choice, and wires the save
 * button. On save, the mode decides what goes into Prefs, which EventBus event is posted, and
 * whether saveWeight adds a database row. The unit buttons and the save handler share isKgSelected
 * and unit, so a unit picked before saving is stored with the number.
 */
package com.jalrorex.fasting.ui.collect_info

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorex.fasting.MessageEvent
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.db.FastingDbHandler
import com.jalrorex.fasting.ui.db.WeightData
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.jalrorex.fasting.ui.utils.DateUtils
import com.pixplicity.easyprefs.library.Prefs
import java.util.Date
import org.greenrobot.eventbus.EventBus

class WeightBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Starts true and is only set false on the lbs paths. The intro/preference save branch reads
     * it to decide which unit goes into is_kg_selected.
     */
    var isKgSelected: Boolean = true
    /**
     * Starts as the literal "Kg" rather than the kg string resource, and saves use this text until
     * a stored unit or a button click replaces it.
     */
    var unit: String = "Kg"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View =
            inflater.inflate(R.layout.weight_bottom_sheet_dialog, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(
            requireContext(),
            requireActivity().localClassName,
            "Weight Doalog"
        )
        // Each mode has its own fallback when nothing is stored: tracker uses 0.0, target uses
        // 60.0 and the other mode uses 75.0. The value is shown through Float.toString, e.g.
        // "75.0".
        if (tag == "tracker") {
            //show current weight

            v.findViewById<EditText>(R.id.weight_input_field).setText(
                Prefs.getFloat("weight", 0.0f).toString()
            )
        } else if (tag == "target") {
            v.findViewById<TextView>(R.id.textView).setText("Target Weight")
            //show target weight
            v.findViewById<EditText>(R.id.weight_input_field).setText(
                Prefs.getFloat("target_weight", 60.0f).toString()
            )
        } else {
            //show active weight

            v.findViewById<EditText>(R.id.weight_input_field).setText(
                Prefs.getFloat("weight", 75.0f).toString()
            )
        }

        // A stored unit that matches kg or lbs locks the sheet to that unit by hiding both
        // buttons. When the stored value matches neither, the buttons stay visible and unit keeps
        // its starting text.
        if (Prefs.getString("is_kg_selected", "") == getString(R.string.kg)) {
            unit = getString(R.string.kg)
            v.findViewById<TextView>(R.id.type_unit).setText(getString(R.string.kg));
           v.findViewById<TextView>(R.id.lbs_btn).visibility = View.GONE
            v.findViewById<TextView>(R.id.kg_btn).visibility = View.GONE
        } else if (Prefs.getString("is_kg_selected", "") == getString(R.string.lbs)) {
            isKgSelected = false
            unit = getString(R.string.lbs)
            v.findViewById<TextView>(R.id.type_unit).setText(getString(R.string.lbs));
            v.findViewById<TextView>(R.id.lbs_btn).visibility = View.GONE
            v.findViewById<TextView>(R.id.kg_btn).visibility = View.GONE
        }
        // The choice is written to Prefs as soon as the button is clicked, before any save. The
        // pair is then restyled so kg looks filled and lbs looks hollow.
        v.findViewById<TextView>(R.id.kg_btn).setOnClickListener {
            isKgSelected = true
            v.findViewById<TextView>(R.id.type_unit).setText(getString(R.string.kg));
            unit = getString(R.string.kg)
            Prefs.putString("is_kg_selected", getString(R.string.kg))
            v.findViewById<TextView>(R.id.kg_btn).setBackgroundResource(R.drawable.button_chip)
            v.findViewById<TextView>(R.id.kg_btn).setTextColor(Color.WHITE)
            v.findViewById<TextView>(R.id.lbs_btn)
                .setBackgroundResource(R.drawable.holllow_button)
            v.findViewById<TextView>(R.id.lbs_btn)
                .setTextColor(getResources().getColor(R.color.teal_700))

        }
        // Same as the kg listener, with the two units' roles swapped.
        v.findViewById<TextView>(R.id.lbs_btn).setOnClickListener {
            isKgSelected = false
            v.findViewById<TextView>(R.id.type_unit).setText(getString(R.string.lbs));
            unit = getString(R.string.lbs)
            Prefs.putString("is_kg_selected", getString(R.string.lbs))
            v.findViewById<TextView>(R.id.lbs_btn).setBackgroundResource(R.drawable.button_chip)
            v.findViewById<TextView>(R.id.lbs_btn).setTextColor(Color.WHITE)
            v.findViewById<TextView>(R.id.kg_btn).setBackgroundResource(R.drawable.holllow_button)
            v.findViewById<TextView>(R.id.kg_btn)
                .setTextColor(getResources().getColor(R.color.teal_700))
        }
        // Only blank or non-numeric input is rejected here. On every other path the sheet is dismissed, including
        // when a target is refused with a toast.
        v.findViewById<TextView>(R.id.save_weight).setOnClickListener {
            //save weight
            if (!v.findViewById<EditText>(R.id.weight_input_field).text.toString().isBlank()) {
                // Text such as "72.5" parses to 72.5f. Text such as "abc" gives null, which shows
                // a toast and leaves the sheet open.
                val weight = v.findViewById<EditText>(R.id.weight_input_field).text.toString()
                    .toFloatOrNull()
                if (weight == null) {
                    Toast.makeText(requireActivity(), getString(R.string.please_enter_weight), Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                // Tracker mode overwrites the current weight and posts the plain string "true"
                // rather than a MessageEvent. It is the only mode that inserts a database row.
                if (tag == "tracker") {
                    //tracker
                    Prefs.putFloat("weight", weight)
                    // The text is built from the float and the unit, so 72.5 with "Kg" gives "72.5
                    // Kg".
                    Prefs.putString("weight_with_unit", "${weight.toString()} ${unit}")
                    val event = "true"
                    EventBus.getDefault().post(event)
                    saveWeight(weight)
                } else if (tag == "target") {
                    // A stored weight of 0.0, which is also the default when none is saved, counts
                    // as missing. With a current weight of 80.0, a target of 82.0 is refused and
                    // 80.0 is accepted, because only a strictly greater target fails.
                    val current_weight=Prefs.getFloat("weight",0.0f)
                    if (current_weight==0.0f ){
                        //current weight must be set before a target
                        Toast.makeText(requireActivity(), getString(R.string.please_add_current_weight_first), Toast.LENGTH_LONG).show()
                    }else if (weight>current_weight){
                        //target may not be above the current weight
                        Toast.makeText(requireActivity(), getString(R.string.target_weight_must_be_less_than_current_weight), Toast.LENGTH_LONG).show()

                    }else{


                        // target
                        Prefs.putString("target_weight_with_unit", "${weight.toString()} ${unit}")
                        Prefs.putFloat("target_weight", weight)
                        // The event carries the text just written to Prefs, read back, so it
                        // matches the stored "value unit" string.
                        val event = MessageEvent()
                        event.setTargetWeight(Prefs.getString("target_weight_with_unit", ""))
                        EventBus.getDefault().post(event)
                    }
                } else {
                    //intro ,pref

                    if (isKgSelected) {
                        // Both branches write the same weight_with_unit from unit. They differ
                        // only in the unit saved to is_kg_selected, which follows isKgSelected
                        // rather than unit.
                        Prefs.putString("is_kg_selected", getString(R.string.kg))
                        Prefs.putString("weight_with_unit", "${weight.toString()} ${unit}")
                    } else {
                        Prefs.putString("is_kg_selected", getString(R.string.lbs))
                        Prefs.putString("weight_with_unit", "${weight.toString()} ${unit}")
                    }
                    val event = MessageEvent()
                    Prefs.putFloat("weight", weight)
                    // Only this mode records the entered value as starting_weight.
                    Prefs.putFloat("starting_weight", weight)

                    event.setWeight(Prefs.getString("weight_with_unit", ""))
                    EventBus.getDefault().post(event)
                }
                dismiss()
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.please_enter_weight),
                    Toast.LENGTH_LONG
                ).show()
            }


        }
        return v
    }

    /**
     * Builds a WeightData from the value and today's date as formatted by DateUtils, then hands it
     * to the DAO from FastingDbHandler. It is called only from the tracker branch.
     */
    private fun saveWeight(weight: Float) {
        val dao = FastingDbHandler.getWeightDao(requireActivity().applicationContext)
        val date = DateUtils.convertDateIntoFormattedDateOnly(Date())
        var localWeightData: WeightData = WeightData(weight, date)
        // The unit shown on the sheet, as in weight_with_unit.
        localWeightData.measureUnit = unit


        dao.insert(localWeightData);

    }

    /**
     * The sheet's frame is looked up in the show listener, when the dialog is displayed, and
     * dragging is switched off so the sheet cannot be swiped away. If the frame is not found,
     * dragging keeps its default behaviour.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isDraggable = false
            }
        })
        return dialog
    }
}
