package com.jalrorex.healthydiet.helpers;

/**
 * Row tap that only needs the position.
 */
public interface SimpleRecyclerViewClickListener {
    void viewClicked(int position);
}
