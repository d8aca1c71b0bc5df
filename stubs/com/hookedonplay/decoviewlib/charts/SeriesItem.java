// Stand-in for the DecoView library's SeriesItem: only what this app calls; one arc of a DecoView,
// described by its colour, value range, starting value and stroke, plus the live position and
// visibility that DecoView animates.
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {

    private int color;
    private final float minValue;
    private final float maxValue;
    private final float initialValue;
    private final float lineWidth;
    private final boolean capRounded;
    private final boolean initialVisibility;
    private final boolean showPointWhenEmpty;
    private float position;
    private boolean visible;

    private SeriesItem(Builder b) {
        color = b.color;
        minValue = b.minValue;
        maxValue = b.maxValue;
        initialValue = b.initialValue;
        lineWidth = b.lineWidth;
        capRounded = b.capRounded;
        initialVisibility = b.initialVisibility;
        showPointWhenEmpty = b.showPointWhenEmpty;
        reset();
    }

    /** Back to the starting value and visibility given to the builder. */
    public void reset() {
        position = initialValue;
        visible = initialVisibility;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isCapRounded() {
        return capRounded;
    }

    public boolean isShowPointWhenEmpty() {
        return showPointWhenEmpty;
    }

    public float getPosition() {
        return position;
    }

    /** Sets the current value, kept inside the range. */
    public void setPosition(float position) {
        this.position = Math.max(minValue, Math.min(maxValue, position));
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** How far along the range the current value is, from 0 to 1. */
    public float getFraction() {
        float range = maxValue - minValue;
        return range <= 0f ? 0f : (position - minValue) / range;
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private float lineWidth = 30f;
        private boolean capRounded = true;
        private boolean initialVisibility = true;
        private boolean showPointWhenEmpty;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = Math.max(minValue, Math.min(maxValue, initialValue));
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            this.capRounded = capRounded;
            return this;
        }

        public Builder setInitialVisibility(boolean initialVisibility) {
            this.initialVisibility = initialVisibility;
            return this;
        }

        public Builder setShowPointWhenEmpty(boolean showPointWhenEmpty) {
            this.showPointWhenEmpty = showPointWhenEmpty;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
