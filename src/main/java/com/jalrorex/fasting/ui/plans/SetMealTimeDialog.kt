/*
 * Shows a bottom sheet with an hour-and-minute picker and saves the chosen time to preferences
 * under a key given at construction. onCreateView sets up the picker and wires the save and close
 * views. onCreateDialog stops the sheet from being dragged once it is shown. Saving writes the
 * JSON, posts a String event on the default EventBus, then dismisses.
 */
package com.jalrorex.fasting.ui.plans

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.GsonBuilder
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class SetMealTimeDialog() : BottomSheetDialogFragment() {

    // The key travels in the arguments, so a sheet recreated after rotation saves under it.
    constructor(type: String) : this() {
        val bundle = Bundle()
        bundle.putString("type", type)
        arguments = bundle
    }

    /**
     * Precondition: the sheet must be built with the String constructor. With the no-argument
     * constructor alone there are no arguments, and requireArguments throws when save reads this.
     */
    val type: String
        get() = requireArguments().getString("type")!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.edit_time_dialog, container, false)

        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(), requireActivity().localClassName, "Set Meal Time Dialog")

        val singleDateAndTimePicker = view.findViewById<SingleDateAndTimePicker>(
            R.id.single_day_picker
        )


        // Past times are allowed and the day and year wheels are hidden, so only hours and minutes
        // show. The returned Date still has a day part, and the stored format writes it out.
        singleDateAndTimePicker.setMustBeOnFuture(false)
        singleDateAndTimePicker.setDisplayDays(false)
        singleDateAndTimePicker.setDisplayHours(true)
        singleDateAndTimePicker.setDisplayMinutes(true)
        singleDateAndTimePicker.setDisplayYears(false)
        singleDateAndTimePicker.setCustomLocale(Locale.getDefault())


        // The language comes from the resources' configuration and is lowercased. For example, a
        // German configuration gives "de", which switches the picker to 24-hour wheels below.
        val language = requireContext().resources.configuration.locale.language.lowercase(Locale.getDefault())

        // Only English keeps the 12-hour AM/PM picker
        if (language != "en") {
            singleDateAndTimePicker.setIsAmPm(false)
        }




        view.findViewById<TextView>(R.id.save)
            .setOnClickListener {

                val date = singleDateAndTimePicker.date
                // Stores the picked Date as Gson JSON under the key passed in as type, in the
                // pattern DateDeserializer reads back. Each save overwrites the previous value.
                Prefs.putString(type, GsonBuilder().setDateFormat("MMM dd, yyyy h:mm:ss a").create().toJson(date))

                // The event is posted only after the value is written, so String subscribers on
                // the default bus can read the new time.
                EventBus.getDefault().post("f")
                dismiss()
            }


        view.findViewById<ImageView>(R.id.edit_meal_time_dialog).setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's frame is looked up only once the dialog is shown, when its layout exists. If
        // the frame is not found, the sheet keeps its default behavior.
        dialog.setOnShowListener {

            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {

                val behavior = BottomSheetBehavior.from(bottomSheet)
                // With dragging turned off, the sheet can't be swiped down. It closes through
                // save, the close icon, or the dialog's own cancel paths.
                behavior.isDraggable = false
            }
        }
        return dialog
    }


}
