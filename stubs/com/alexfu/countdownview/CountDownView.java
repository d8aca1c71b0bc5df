// Stand-in for the CountDownView library's CountDownView: only what this app calls (start()), plus
// setStartDuration so there is something to count; a TextView showing the time left as HH:MM:SS,
// updated every second until it reaches zero.
package com.alexfu.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountDownView extends TextView {

    private long startDuration;
    private long deadline;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0L, deadline - SystemClock.elapsedRealtime());
            show(left);
            if (left == 0L) {
                running = false;
            } else {
                // Wake at the next whole second still to come.
                long next = left % 1000L;
                postDelayed(this, next == 0L ? 1000L : next);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(0L);
    }

    /** The time, in milliseconds, that start() counts down from. */
    public void setStartDuration(long millis) {
        startDuration = Math.max(0L, millis);
        if (!running) show(startDuration);
    }

    /** Counts down from the start duration, restarting if already running. */
    public void start() {
        removeCallbacks(tick);
        deadline = SystemClock.elapsedRealtime() + startDuration;
        running = true;
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        running = false;
        super.onDetachedFromWindow();
    }

    private void show(long millis) {
        long seconds = (millis + 999L) / 1000L;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
