// Stand-in for the BackgroundChart library's GradientChart: only what this app calls; a View that
// draws the given values as a line over an area filled with a vertical gradient, scaled so the
// smallest value sits near the bottom and the largest near the top.
package com.fdev.backgroundchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientChart extends View {

    private static final int LINE_COLOR = Color.parseColor("#009688");
    private static final int TOP_COLOR = Color.parseColor("#80009688");
    private static final int BOTTOM_COLOR = Color.TRANSPARENT;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path fillPath = new Path();
    private float[] values = new float[0];

    public GradientChart(Context context) {
        this(context, null);
    }

    public GradientChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    /** Replaces the plotted values (null entries count as 0) and redraws. */
    public void setChartValues(Float[] chartValues) {
        values = new float[chartValues == null ? 0 : chartValues.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = chartValues[i] == null ? 0f : chartValues[i];
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.length;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (n == 0 || width <= 0 || height <= 0) return;

        float min = values[0];
        float max = values[0];
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        float range = max - min;
        // Keep a margin above the peak and below the lowest point so both stay visible.
        float plotTop = top + height * 0.1f;
        float plotHeight = height * 0.8f;

        linePath.reset();
        for (int i = 0; i < n; i++) {
            float x = n == 1 ? left + width / 2f : left + width * i / (n - 1);
            float fraction = range == 0f ? 0.5f : (values[i] - min) / range;
            float y = plotTop + plotHeight * (1f - fraction);
            if (i == 0) {
                linePath.moveTo(n == 1 ? left : x, y);
                if (n == 1) linePath.lineTo(left + width, y);
            } else {
                linePath.lineTo(x, y);
            }
        }
        fillPath.reset();
        fillPath.addPath(linePath);
        fillPath.lineTo(left + width, bottom);
        fillPath.lineTo(left, bottom);
        fillPath.close();

        fillPaint.setShader(new LinearGradient(0, top, 0, bottom, TOP_COLOR, BOTTOM_COLOR, Shader.TileMode.CLAMP));
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(linePath, linePaint);
    }
}
