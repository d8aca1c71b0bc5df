/*
 * Bottom sheet that collects the user's age. Saving parses the field as an integer, stores it as
 * the string preference "age", posts a MessageEvent carrying the same value on the default
 * EventBus and dismisses. An empty field shows a toast and keeps the sheet open. Creating the view
 * logs a Firebase screen event named "Age Dialog" with the host activity's class name.
 */
package com.jalrorex.fasting.ui.collect_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorex.fasting.MessageEvent
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.events.FirebaseEventHandler
import com.pixplicity.easyprefs.library.Prefs
import org.greenrobot.eventbus.EventBus

class AgeBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.age_bottom_sheet_dialog, container, false)
        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(), requireActivity().localClassName, "Age Dialog")

        view.findViewById<TextView>(R.id.save_age).setOnClickListener {
            val editAge = view.findViewById<EditText>(R.id.age_input_field)
            if (editAge.text.toString().isNotEmpty()) {
                // Parsing and turning the number back into a string normalizes input, so "007" is
                // stored and posted as "7".
                val age = editAge.text.toString().toInt()
                Prefs.putString("age", age.toString())

                val messageEvent = MessageEvent()
                messageEvent.age = age.toString()
                EventBus.getDefault().post(messageEvent)
                dismiss() // dismiss bottom sheet dialog
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.please_enter_age), Toast.LENGTH_LONG
                )
                    .show()
            }
        }

        // Closing dismisses without storing a value or posting an event.
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        return view
    }
}
