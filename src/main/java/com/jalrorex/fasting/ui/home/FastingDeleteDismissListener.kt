/*
 * Click listener that only dismisses the AlertDialog it was given.
 */
package com.jalrorex.fasting.ui.home

import android.app.AlertDialog
import android.view.View

internal class FastingDeleteDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
