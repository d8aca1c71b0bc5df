// Stand-in for the DecoView library's DecoView: only what this app calls; a View that draws each
// added SeriesItem as a ring arc (clockwise from the top, a full turn for the whole range) and
// runs DecoEvents that animate a series to a new value.
package com.hookedonplay.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final List<Runnable> pendingEvents = new ArrayList<>();
    private final List<ValueAnimator> runningEvents = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Adds a series on top of the earlier ones and returns its index for events. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public boolean isEmpty() {
        return series.isEmpty();
    }

    /** Removes every series; events still waiting are dropped with them. */
    public void deleteAll() {
        executeReset();
        series.clear();
        invalidate();
    }

    /** Stops waiting and running events and puts every series back to its starting state. */
    public void executeReset() {
        for (Runnable r : pendingEvents) removeCallbacks(r);
        pendingEvents.clear();
        for (ValueAnimator a : new ArrayList<>(runningEvents)) a.cancel();
        runningEvents.clear();
        for (SeriesItem item : series) item.reset();
        invalidate();
    }

    /** Runs the event after its delay: the series shows, takes the colour and moves to the value. */
    public void addEvent(final DecoEvent event) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                pendingEvents.remove(this);
                startEvent(event);
            }
        };
        pendingEvents.add(start);
        postDelayed(start, event.getDelay());
    }

    private void startEvent(final DecoEvent event) {
        if (event.getIndex() < 0 || event.getIndex() >= series.size()) return;
        final SeriesItem item = series.get(event.getIndex());
        final DecoEvent.ExecuteEventListener listener = event.getListener();
        if (listener != null) listener.onEventStart(event);
        if (event.getColor() != null) item.setColor(event.getColor());
        item.setVisible(true);
        final ValueAnimator animator = ValueAnimator.ofFloat(item.getPosition(), event.getEndPosition());
        animator.setDuration(Math.max(0, event.getDuration()));
        animator.addUpdateListener(a -> {
            item.setPosition((Float) a.getAnimatedValue());
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runningEvents.remove(animator);
                if (!cancelled) {
                    item.setPosition(event.getEndPosition());
                    invalidate();
                    if (listener != null) listener.onEventEnd(event);
                }
            }
        });
        runningEvents.add(animator);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float widest = 0f;
        for (SeriesItem item : series) widest = Math.max(widest, item.getLineWidth());
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float size = Math.min(width, height) - widest;
        if (size <= 0f) return;
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        bounds.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);

        for (SeriesItem item : series) {
            if (!item.isVisible()) continue;
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            paint.setStrokeCap(item.isCapRounded() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            float sweep = 360f * item.getFraction();
            if (sweep > 0f) {
                canvas.drawArc(bounds, -90f, sweep, false, paint);
            } else if (item.isShowPointWhenEmpty()) {
                // An empty series still shows a dot at the start of the ring.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, bounds.top, item.getLineWidth() / 2f, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
    }
}
