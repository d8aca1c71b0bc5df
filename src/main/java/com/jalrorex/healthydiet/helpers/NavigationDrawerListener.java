package com.jalrorex.healthydiet.helpers;

/**
 * Implemented by the host activity, so its fragments can open the navigation drawer.
 */
public interface NavigationDrawerListener {
    void drawerOpen();
}
