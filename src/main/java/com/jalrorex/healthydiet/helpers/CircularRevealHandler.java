package com.jalrorex.healthydiet.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.appcompat.widget.Toolbar;

/**
 * Shows or hides a toolbar with a circle that grows from, or shrinks into, one of its action
 * buttons.
 */
public class CircularRevealHandler {

    /**
     * posFromRight counts action buttons from the right edge, starting at 1; containsOverflow
     * says whether the overflow button sits to their right.
     */
    public void circleReveal(Toolbar toolbar, int posFromRight, boolean containsOverflow, boolean isShow) {
        // An action button is 48dp wide; the circle is centred on the middle of the chosen one.
        int buttonWidth = (int) (48 * toolbar.getResources().getDisplayMetrics().density);
        int width = toolbar.getWidth();
        if (posFromRight > 0) {
            width -= (posFromRight * buttonWidth) - (buttonWidth / 2);
        }
        if (containsOverflow) {
            width -= buttonWidth;
        }
        int cx = width;
        int cy = toolbar.getHeight() / 2;

        Animator animator;
        if (isShow) {
            animator = ViewAnimationUtils.createCircularReveal(toolbar, cx, cy, 0, (float) width);
        } else {
            animator = ViewAnimationUtils.createCircularReveal(toolbar, cx, cy, (float) width, 0);
        }
        animator.setDuration(220);

        // A hidden toolbar becomes invisible only once the circle has closed.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    toolbar.setVisibility(View.INVISIBLE);
                }
            }
        });
        if (isShow) {
            toolbar.setVisibility(View.VISIBLE);
        }
        animator.start();
    }
}
