/*
 * Bottom sheet for choosing the end time of the current fast with a day, hour and minute picker.
 * The picker is limited to the span from the stored start_time preference up to the moment the
 * sheet opens. Saving sets the is_fasting_ongoing preference, posts a StartTimeChanged event with
 * the chosen date on the default EventBus, and closes the sheet. The close icon only dismisses,
 * and the sheet is made non-draggable once it is shown.
 */
package com.jalrorex.fasting.ui.home

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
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
import com.jalrorex.fasting.ui.StartTimeChanged
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.Locale

class EditEndTimeDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.edit_end_time_dialog, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(), requireActivity().localClassName, "Edit End Time")
        val singleDateAndTimePicker = rootView.findViewById<SingleDateAndTimePicker>(R.id.single_day_picker)
        // Falls back to 0 when no start time is stored, which puts the lower bound at the epoch.
        val startTime = Prefs.getLong("start_time", 0L)
        singleDateAndTimePicker.setDisplayDays(true)
        singleDateAndTimePicker.setDisplayHours(true)
        singleDateAndTimePicker.setDisplayMinutes(true)
        singleDateAndTimePicker.setDisplayYears(false)

        //handle locale for other languages
        val resources: Resources = requireContext().resources
        val locale: Locale = resources.configuration.locale
        // Any language other than English gets a 24-hour picker, while English keeps AM/PM.
        if (locale.language.toLowerCase() != "en")
            singleDateAndTimePicker.setIsAmPm(false)

        // maxDate is fixed when the view is created, not when Save is tapped.
        singleDateAndTimePicker.minDate = Date(startTime)
        singleDateAndTimePicker.maxDate = Date()

        rootView.findViewById<TextView>(R.id.save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val date = singleDateAndTimePicker.date
                val startTimeChanged = StartTimeChanged()
                startTimeChanged.endTimeChanged = date
                Prefs.putBoolean("is_fasting_ongoing", true) // mark the current fasting as ongoing
                // The flag is written before posting, so a subscriber that runs during post
                // already reads the new value.
                EventBus.getDefault().post(startTimeChanged)
                dismiss()
            }

        })

        rootView.findViewById<ImageView>(R.id.edit_end_time_dialog).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val dialog2: BottomSheetDialog = dialog as BottomSheetDialog
        // The sheet's frame is looked up when the dialog is shown, after the content has been
        // placed in it. Turning dragging off stops a swipe from moving or dismissing the sheet,
        // and the safe call skips this step if the frame is not found.
        dialog2.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                val bottomsheetDialog = dialog2
                val layout: FrameLayout? = bottomsheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                layout?.let {
                    val behaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from(it)
                    behaviour.isDraggable = false
                }
            }
        })
        return dialog2
    }
}
