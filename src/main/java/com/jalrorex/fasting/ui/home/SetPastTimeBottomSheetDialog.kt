/*
 * Bottom sheet where the user picks a day and time as a new fast start. Save marks a fast as
 * ongoing in preferences, then posts the chosen date as a StartTimeChanged event on the default
 * EventBus for subscribers to apply, and closes. The dismiss icon closes it with no change.
 * onCreateDialog attaches BottomSheetShowListener, so the sheet cannot be dragged down.
 */
package com.jalrorex.fasting.ui.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.StartTimeChanged
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class SetPastTimeBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.remind_me_bottom_sheet, container, false)

        // Logs the screen view, tagged with the hosting activity's class name.
        FirebaseEventHandler.logFirebaseScreenEvents(
            requireContext(), requireActivity()
                .localClassName, "Set Past Time Dialog"
        )

        // The picker shows day, hour and minute wheels with no year, so the choice is limited to
        // the days the picker lists.
        val singleDayPicker = view.findViewById<SingleDateAndTimePicker>(R.id.single_day_picker)
        singleDayPicker.setDisplayDays(true)
        singleDayPicker.setDisplayHours(true)
        singleDayPicker.setDisplayMinutes(true)
        singleDayPicker.setDisplayYears(false)

        // Only English uses the AM/PM picker, everyone else gets 24-hour time
        if (requireContext().resources.configuration.locale.language.lowercase(Locale.getDefault()) != "en") {
            singleDayPicker.setIsAmPm(false)
        }

        val saveButton = view.findViewById<TextView>(R.id.save)
        saveButton.setOnClickListener {
            val newStartTime = singleDayPicker.date
            val startTimeChanged = StartTimeChanged()
            startTimeChanged.setNewStartDate(newStartTime)
            // The ongoing flag is written before the event is posted, so a subscriber that reads
            // preferences while handling it already sees a fast in progress.
            Prefs.putBoolean("is_fasting_ongoing", true)
            EventBus.getDefault().post(startTimeChanged)
            dismiss()
        }

        val dismissBottomSheetDialog = view.findViewById<ImageView>(R.id.dismiss_remind_medialog)
        dismissBottomSheetDialog.setOnClickListener {
            dismiss()
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog, and the
        // show listener needs that type to reach the sheet view.
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }
}
