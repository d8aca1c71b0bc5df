/*
 * Bottom sheet that shows one InfoModal entry: its heading, description, list heading, image and a
 * list of items rendered through SimpleRecyclerViewAdapter. The secondary constructor stores the
 * entry as a Serializable argument, and it is read back from the arguments each time the view is
 * built. The got-it button closes the sheet.
 */
package com.jalrorex.fasting.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.SimpleRecyclerViewAdapter
import com.jalrorex.fasting.ui.events.FirebaseEventHandler

class DisplayInfoBottomSheetFragment() : BottomSheetDialogFragment() {

    // The entry travels in the arguments, so a sheet recreated after rotation shows it again.
    constructor(infoModal: InfoModal) : this() {
        val bundle = Bundle()
        bundle.putSerializable("info_modal", infoModal)
        arguments = bundle
    }

    /**
     * Read from the arguments on every access. requireArguments throws if the sheet has no
     * arguments, and the cast fails if the "info_modal" key is missing, so this key must match the
     * one the constructor writes.
     */
    private val mInfoModal: InfoModal
        get() = requireArguments().getSerializable("info_modal") as InfoModal

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.info_bottom_sheet, container, false)

        FirebaseEventHandler.logFirebaseScreenEvents(requireContext(), requireActivity().localClassName, "display_info_dialog")
        root.findViewById<TextView>(R.id.heading).text = mInfoModal.title
        root.findViewById<TextView>(R.id.desc).text = mInfoModal.fullDesc
        root.findViewById<TextView>(R.id.sub_heading).text = mInfoModal.listHeading
        root.findViewById<ImageView>(R.id.image).setBackgroundResource(mInfoModal.resId)

        // The array is copied into a new mutable list before being handed to the adapter.
        var arrList = mInfoModal.array.toMutableList()
        var adapter = SimpleRecyclerViewAdapter(arrList)
        root.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter


        //handle got it button click
        root.findViewById<TextView>(R.id.got_it).setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        return root
    }

    fun DisplayInfoBottomSheetFragment() {
    }
}
