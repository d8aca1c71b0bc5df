/*
 * Holds one info item's content: a title, short and full descriptions, a string array with its
 * list heading, and an int resource id. All are set once by the constructor and exposed as public
 * mutable fields. Being Serializable lets the whole object travel in an Intent or Bundle extra.
 */
package com.jalrorex.fasting.ui.home;

import java.io.Serializable;

public class InfoModal implements Serializable {
    public String title;
    public String shortDesc;
    public String fullDesc;
    public String[] array;
    public String listHeading;
    public int resId;

    public InfoModal(String title, String shortDesc, String fullDesc, String[] array,
                     String listHeading, int resId) {
        this.title = title;
        this.shortDesc = shortDesc;
        this.fullDesc = fullDesc;
        this.array = array;
        this.listHeading = listHeading;
        this.resId = resId;
    }
}
