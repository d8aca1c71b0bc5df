package com.jalrorex.healthydiet.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "please wait" dialog that the user cannot dismiss; the screen closes it when its work ends.
 */
public class ProgressDialogHandler {

    private ProgressDialog mProgressDialog;

    public void showProgressDialog(Context context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
