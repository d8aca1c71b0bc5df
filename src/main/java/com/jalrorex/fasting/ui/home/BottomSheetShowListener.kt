/*
 * Locks a bottom sheet dialog in place once it appears: on show it finds the sheet's container by
 * the Material design_bottom_sheet id and turns off dragging on that view's BottomSheetBehavior.
 */
package com.jalrorex.fasting.ui.home

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A [DialogInterface.OnShowListener] that makes the shown [BottomSheetDialog] non-draggable.
 */
internal class BottomSheetShowListener(private val bottomSheetDialog: BottomSheetDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // If the dialog has no view with that id, nothing changes and the sheet stays draggable.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
            behavior.isDraggable = false
        }
    }
}
