package com.jalrorex.healthydiet.helpers;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows messages as snack bars at the bottom of the screen's CoordinatorLayout. One instance is
 * shared by the app, so each screen calls snackBarSetUp with its own layout before raising one.
 */
public class SnackBarHandler {

    private CoordinatorLayout mCoordinatorLayout;

    public void snackBarSetUp(CoordinatorLayout coordinatorLayout) {
        this.mCoordinatorLayout = coordinatorLayout;
    }

    /**
     * The action button only closes the snack bar.
     */
    public void raiseSnackBar(String message, String action) {
        final Snackbar snackbar = Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(action, v -> snackbar.dismiss());
        snackbar.show();
    }

    /**
     * Stays until the action is tapped or the snack bar is swiped away; only the tap calls back.
     */
    public void raiseSnackBarForAction(String message, String action, ButtonCallback buttonCallback) {
        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, v -> buttonCallback.buttonClicked());
        snackbar.show();
    }

    public interface ButtonCallback {
        void buttonClicked();
    }
}
