// Stand-in for the CountDownView library's CountDownView: only what this app calls (start()); a
// TextView showing the time left as HH:MM:SS. Nothing in the app gives it a duration, so start()
// shows 00:00:00.
package com.alexfu.countdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownView extends TextView {

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from the duration, none here, to zero. */
    public void start() {
        setText("00:00:00");
    }
}
