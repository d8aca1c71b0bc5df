/*
 * Pairs a single Unicode fraction character with its numeric value, 0.25 and 0.5 respectively.
 */
package com.jalrorex.fasting.ui.utils;

enum VulgarFraction {
    ONE_QUARTER('\u00BC', 0.25),
    ONE_HALF('\u00BD', 0.50);

    private final char codepoint;
    private final double value;

    VulgarFraction(char codepoint, double value) {
        this.codepoint = codepoint;
        this.value = value;
    }

    char getCodepoint() {
        return codepoint;
    }

    double getValue() {
        return value;
    }
}
