package com.jalrorex.healthydiet.helpers;

/**
 * Told when the user picks another theme, by its position in the theme list.
 */
public interface ThemeListener {
    void themeChanged(int position);
}
