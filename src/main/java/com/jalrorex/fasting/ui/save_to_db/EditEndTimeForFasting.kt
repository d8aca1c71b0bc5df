/*
 * Shows a bottom sheet with a day, hour and minute picker that cannot be dragged. On save, it
 * posts the picked Date on the default EventBus and then closes, so any registered subscriber that
 * takes a Date can act on it, such as the save screen's onMessageEvent. The close icon dismisses
 * the sheet without posting anything.
 */
package com.jalrorex.fasting.ui.save_to_db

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

import java.util.Locale

import org.greenrobot.eventbus.EventBus

class EditEndTimeForFasting : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.remind_me_bottom_sheet, container, false)
        // Logs a screen event under the hosting activity's class name each time the view is
        // created.
        FirebaseEventHandler.logFirebaseScreenEvents(
            requireContext(),
            requireActivity().localClassName,
            "Set Past Time Dialog"
        )
        val singleDayPicker = view.findViewById<SingleDateAndTimePicker>(R.id.single_day_picker)
        singleDayPicker.displayDays = true
        singleDayPicker.displayHours = true
        singleDayPicker.displayMinutes = true
        // With years hidden, the picker offers only day, hour and minute.
        singleDayPicker.displayYears = false
        val context = requireContext()
        val language = context.resources.configuration.locale.language
        // Any UI language other than English switches the picker to 24-hour mode; English keeps
        // the picker's default.
        if (!language.lowercase(Locale.getDefault()).equals("en")) {
            singleDayPicker.setIsAmPm(false)
        }
        view.findViewById<TextView>(R.id.save).setOnClickListener {
            val endTime = singleDayPicker.getDate()
            // The post happens before dismiss(), and EventBus delivers a plain event only to
            // subscribers registered at that moment.
            EventBus.getDefault().post(endTime)
            dismiss()
        }
        view.findViewById<ImageView>(R.id.dismiss_remind_medialog).setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container is looked up only once the dialog is shown; if it is not found,
        // dragging stays enabled.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // With dragging off, a swipe cannot move or hide the sheet.
                BottomSheetBehavior.from(bottomSheet).setDraggable(false)
            }
        }
        return dialog
    }
}
