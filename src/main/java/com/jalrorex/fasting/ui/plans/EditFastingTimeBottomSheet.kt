/*
 * Shows a non-draggable bottom sheet with a date-and-time wheel for editing either the start or
 * the end of a fast, chosen by the fragment tag. onCreateView reads the start, end, is_first and
 * fasting_hours arguments, sets the picker's default date and its allowed range, then wires the
 * Save and close buttons. Save posts a DateEvent whose isStart matches the tag and then dismisses
 * the sheet.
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
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorex.fasting.DateEvent
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EditFastingTimeBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val view =inflater.inflate(R.layout.edit_fasting_time, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(),requireActivity().localClassName,"Edit Fasting Time From Detail")

        val singleDateAndTimePicker = view.findViewById<SingleDateAndTimePicker>(R.id.single_day_picker)

        // The tag given when the sheet is shown selects the mode: exactly "Start" edits the start
        // time, and any other tag, null included, edits the end time. The arguments bundle must
        // exist, and "start" (and "end" in the end mode) must hold Date values, or the casts below
        // throw.
        val tag=tag
        if(tag=="Start"){
            val startDate=requireArguments().getSerializable("start")
            val isfirst=requireArguments().getBoolean("is_first")
            val fastingHours=requireArguments().getInt("fasting_hours")
            // For the first fast the range is fixed to the start date's own day: midnight plus 10
            // hours gives 10:00, then 13 more hours give 23:00, so the start can only move between
            // 10:00 and 23:00 of that day.
            if(isfirst){
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.time=startDate as Date
                singleDateAndTimePicker.setDefaultDate(startDate)
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar.add(Calendar.HOUR,10)
                singleDateAndTimePicker.setMinDate(calendar.time)
                calendar.add(Calendar.HOUR,13)

                singleDateAndTimePicker.setMaxDate(calendar.time)
                singleDateAndTimePicker.checkPickersMinMax()
            }else{
                // Later fasts may shift by a margin that shrinks for long fasts: 4 hours for 20
                // fasting hours or fewer, 2 hours above that. A 16-hour fast starting at 20:00
                // gets a range from 16:00 to midnight.
                val hour=if(fastingHours<=20){
                    4
                }else{
                    2
                }
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.time =startDate as Date
                singleDateAndTimePicker.setDefaultDate(startDate)

                calendar.add(Calendar.HOUR, -hour)
                singleDateAndTimePicker.setMinDate(calendar.time)


                // The calendar already sits at start minus the margin, so adding twice the margin
                // lands at start plus the margin.
                calendar.add(Calendar.HOUR, hour+hour)
                singleDateAndTimePicker.setMaxDate(calendar.time)
                singleDateAndTimePicker.checkPickersMinMax()
            }
        }else{

            val fastingHours=requireArguments().getInt("fasting_hours")
            val hour=if(fastingHours<=20){
                            4
                        }else{
                            2
                        }
            val startDate=requireArguments().getSerializable("start")
            val endDate=requireArguments().getSerializable("end")
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time=startDate as Date
            calendar.add(Calendar.HOUR, hour)
            // The end can be placed anywhere from the recorded start up to the passed end time,
            // and the picker opens on the end.
            singleDateAndTimePicker.setMinDate(startDate)
            val calendar1 = Calendar.getInstance(Locale.getDefault())
            calendar1.time=endDate as Date
            singleDateAndTimePicker.setMaxDate(calendar1.time)
            singleDateAndTimePicker.setDefaultDate(endDate)
                singleDateAndTimePicker.checkPickersMinMax()

        }
        singleDateAndTimePicker.isDisplayDays=true
        singleDateAndTimePicker.isDisplayHours=true
        singleDateAndTimePicker.isDisplayMinutes=true
        singleDateAndTimePicker.isDisplayYears=false
        singleDateAndTimePicker.setCustomLocale(Locale.getDefault())

        val configuration = requireContext().resources.configuration
        // getting the locale
        val loc = configuration.locale
        // getting the language from the locale, and converting it to lower case
        val language = loc.language.lowercase(Locale.ROOT)
        // Only an English UI language keeps the picker's AM/PM mode; every other language switches
        // it to a 24-hour clock.
        if(language!="en"){
            singleDateAndTimePicker.setIsAmPm(false)
        }

        view.findViewById<TextView>(R.id.save).setOnClickListener {
            // The date is read when Save is tapped, so it reflects the wheel's position at that
            // moment; subscribers on the default bus tell start from end only through isStart.
            val savedDate=singleDateAndTimePicker.date
            if(getTag()=="Start"){
                val dateEvent= DateEvent()
                dateEvent.isStart=true
                dateEvent.date=savedDate
                EventBus.getDefault().post(dateEvent)
            }else{
                val dateEvent= DateEvent()
                dateEvent.isStart=false
                dateEvent.date=savedDate
                EventBus.getDefault().post(dateEvent)
            }
            this.dismiss()
        }
        view.findViewById<ImageView>(R.id.dismiss_dialog).setOnClickListener {
            this.dismiss()
        }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Keep the sheet from being dragged away once shown
        dialog.setOnShowListener {
            // If the sheet frame is not found, dragging is left unchanged and no error occurs.
            dialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)?.let {
                val behavior = BottomSheetBehavior.from<View>(it)
                behavior.isDraggable = false
            }
        }
        return dialog
    }

}
