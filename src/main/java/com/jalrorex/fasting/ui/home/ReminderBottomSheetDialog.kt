/*
 * Bottom sheet that lets the user pick a future day, hour and minute, then schedules a one-time
 * RemindMeWorker through WorkManager to run at that moment. The delay is computed when Save is
 * tapped, as the gap between the picked time and the current time. Each save enqueues a separate
 * request. The close icon dismisses without scheduling anything, and the sheet is made
 * non-draggable once it is shown.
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
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.background.RemindMeWorker
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class ReminderBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.remind_me_bottom_sheet, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(), requireActivity().localClassName, "Reminder Bottom Sheet")
        val singleDateAndTimePicker = rootView.findViewById<SingleDateAndTimePicker>(R.id.single_day_picker)
        singleDateAndTimePicker.mustBeOnFuture()
        singleDateAndTimePicker.setDisplayDays(true)
        singleDateAndTimePicker.setDisplayHours(true)
        singleDateAndTimePicker.setDisplayMinutes(true)
        singleDateAndTimePicker.setDisplayYears(false)

        // Day and month names follow the device's default locale. Separately, any language other
        // than English switches the picker to 24-hour format.
        singleDateAndTimePicker.setCustomLocale(Locale.getDefault());
        val resources: Resources = requireContext().resources
        val locale: Locale = resources.configuration.locale
        if (locale.language.toLowerCase() != "en")
            singleDateAndTimePicker.setIsAmPm(false)

        rootView.findViewById<TextView>(R.id.save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // date!! throws if the picker returns no date. For example, picking 10:30 while it
                // is 10:00 gives a delay of 1,800,000 ms.
                val date = singleDateAndTimePicker.date
                val timeStamp: Long = date!!.time - Date().time
                val workTag = Date().getTime().toString()
                // With EXPONENTIAL backoff starting at 10 * 1000 = 10,000 ms, a worker that asks
                // for a retry waits about 10 s, then 20 s, then 40 s, doubling on each attempt.
                val workRequest = OneTimeWorkRequest.Builder(RemindMeWorker::class.java)
                        .setInitialDelay(timeStamp, TimeUnit.MILLISECONDS).setBackoffCriteria(
                                BackoffPolicy.EXPONENTIAL, (10 * 1000).toLong(),
                                TimeUnit.MILLISECONDS)
                        .build()
                // WorkManager persists enqueued work, so the reminder still runs after this sheet
                // is dismissed.
                WorkManager.getInstance(requireActivity().getApplicationContext()).enqueue(workRequest)

                dismiss()
            }

        })

        // Closing this way enqueues nothing.
        rootView.findViewById<ImageView>(R.id.dismiss_remind_medialog).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        return rootView
    }

    //check if work manager is running for this tag
    private fun isWorkScheduled(tag: String): Boolean {
        val instance = WorkManager.getInstance()
        val statuses = instance.getWorkInfosByTag(tag)
        System.out.println("workmanager is  with tag  tag $tag")
        return try {
            var running = false
            val workInfoList = statuses.get()
            for (workInfo in workInfoList) {
                val state = workInfo.state
                running = state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED
                if (!running) {
                    System.out.println("workmanager is not runing " + workInfo.state.name + " tag " + tag)
                }
                else
                    System.out.println("workmanager is  runing " + workInfo.state.name + " tag " + tag)
            }
            running
        } catch (e: ExecutionException) {
            e.printStackTrace()
            false
        } catch (e: InterruptedException) {
            e.printStackTrace()
            false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val dialog2 = dialog as BottomSheetDialog
        // The bottom sheet frame exists once the dialog is shown, so dragging is turned off at
        // that point. After that, a swipe can't dismiss the sheet, which leaves the close icon and
        // Save to close it.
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
