package com.jalrorex.healthydiet.helpers;

import android.view.View;
import android.widget.ImageView;

/**
 * Row tap in a list: the tapped view, its adapter position and the row's image (for a shared
 * element transition).
 */
public interface ClickListener {
    void itemClicked(View v, int position, ImageView image);
}
