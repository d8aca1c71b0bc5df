/*
 * Shows a bottom sheet with a date-and-time wheel restricted to future moments, and on save hands
 * the chosen Date to the hosting PlanDetailActivity through setStartDate before closing.
 * onCreateView inflates the layout, logs a screen event, configures the picker and wires the save
 * and dismiss controls. onCreateDialog then makes the sheet non-draggable once it is shown, so a
 * swipe down does not close it.
 */
package com.jalrorex.fasting.ui.plans

import android.app.Dialog
import android.content.DialogInterface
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
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import java.util.Date
import java.util.Locale

class FutureStartTimeBottomSheet : BottomSheetDialogFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.remind_me_bottom_sheet, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(), requireActivity().localClassName, "FutureStartDate Dialog")
        val singleDatePicker = root.findViewById<SingleDateAndTimePicker>(R.id.single_day_picker)
        singleDatePicker.mustBeOnFuture()
        singleDatePicker.setDisplayDays(true)
        singleDatePicker.setDisplayHours(true)
        singleDatePicker.setDisplayMinutes(true)
        // Years are hidden, leaving day, hour and minute wheels; the picker itself decides which
        // year a chosen day falls in.
        singleDatePicker.setDisplayYears(false)
        singleDatePicker.setCustomLocale(Locale.getDefault())
        // Use a 24-hour picker for non-English locales
        if (requireContext().resources.configuration.locale.language.lowercase(Locale.getDefault()) != "en"){
            singleDatePicker.isAmPm = false
        }
        root.findViewById<TextView>(R.id.save).setOnClickListener {
            val selectedDate = singleDatePicker.date
            val selectedTime = selectedDate.time
            val currentTime = Date().time
            (requireActivity() as PlanDetailActivity).setStartDate(selectedDate)
            dismiss()

        }

        root.findViewById<ImageView>(R.id.dismiss_remind_medialog).setOnClickListener {
            dismiss()
        }

        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                val bottomSheet =
                    dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior: BottomSheetBehavior<*> =
                        BottomSheetBehavior.from(bottomSheet)
                    // With dragging off, the sheet is closed through its save or dismiss controls
                    // rather than by a swipe.
                    behavior.setDraggable(false)
                }
            }
        })

        return dialog
    }
}
