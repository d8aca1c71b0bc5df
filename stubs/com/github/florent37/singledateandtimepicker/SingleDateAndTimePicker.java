// Stand-in for the SingleDateAndTimePicker library's SingleDateAndTimePicker: only what this app
// calls; a row of NumberPicker wheels (day, hour, minute, AM/PM) over one selected instant that is
// kept inside an optional min/max range.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    /** Days offered either side of the selection when no min or max date bounds the day wheel. */
    private static final int OPEN_DAY_SPAN = 365;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker amPmPicker;

    private final Calendar selected = Calendar.getInstance();
    private Date minDate;
    private Date maxDate;
    private boolean mustBeOnFuture;
    private boolean amPm;
    private boolean displayDays = true;
    private boolean displayHours = true;
    private boolean displayMinutes = true;
    private boolean displayYears;
    private Locale locale = Locale.getDefault();
    /** First day (local midnight) shown on the day wheel; wheel value i is this day plus i days. */
    private long firstDay;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        amPm = !android.text.format.DateFormat.is24HourFormat(context);
        dayPicker = addWheel(2f);
        hourPicker = addWheel(1f);
        minutePicker = addWheel(1f);
        amPmPicker = addWheel(1f);
        minutePicker.setFormatter(value -> String.format(Locale.US, "%02d", value));
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> readWheels();
        dayPicker.setOnValueChangedListener(listener);
        hourPicker.setOnValueChangedListener(listener);
        minutePicker.setOnValueChangedListener(listener);
        amPmPicker.setOnValueChangedListener(listener);
        refresh();
    }

    private NumberPicker addWheel(float weight) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    /** The instant the wheels show. */
    public Date getDate() {
        return selected.getTime();
    }

    public void setDefaultDate(Date date) {
        if (date == null) return;
        selected.setTime(date);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        checkPickersMinMax();
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate == null ? null : new Date(minDate.getTime());
        refresh();
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate == null ? null : new Date(maxDate.getTime());
        refresh();
    }

    /** Only instants from now on may be picked. */
    public void mustBeOnFuture() {
        setMustBeOnFuture(true);
    }

    public void setMustBeOnFuture(boolean mustBeOnFuture) {
        this.mustBeOnFuture = mustBeOnFuture;
        checkPickersMinMax();
    }

    /** Moves the selection back inside the allowed range and redraws the wheels. */
    public void checkPickersMinMax() {
        long time = selected.getTimeInMillis();
        Long min = effectiveMin();
        if (min != null && time < min) time = min;
        if (maxDate != null && time > maxDate.getTime()) time = maxDate.getTime();
        selected.setTimeInMillis(time);
        refresh();
    }

    public void setIsAmPm(boolean amPm) {
        this.amPm = amPm;
        refresh();
    }

    public boolean isAmPm() {
        return amPm;
    }

    /** Kotlin's {@code isAmPm = x} lands here. */
    public void setAmPm(boolean amPm) {
        setIsAmPm(amPm);
    }

    public void setCustomLocale(Locale locale) {
        this.locale = locale == null ? Locale.getDefault() : locale;
        refresh();
    }

    public boolean isDisplayDays() {
        return displayDays;
    }

    public boolean getDisplayDays() {
        return displayDays;
    }

    public void setDisplayDays(boolean displayDays) {
        this.displayDays = displayDays;
        refresh();
    }

    public boolean isDisplayHours() {
        return displayHours;
    }

    public boolean getDisplayHours() {
        return displayHours;
    }

    public void setDisplayHours(boolean displayHours) {
        this.displayHours = displayHours;
        refresh();
    }

    public boolean isDisplayMinutes() {
        return displayMinutes;
    }

    public boolean getDisplayMinutes() {
        return displayMinutes;
    }

    public void setDisplayMinutes(boolean displayMinutes) {
        this.displayMinutes = displayMinutes;
        refresh();
    }

    /** When set, the day wheel's labels include the year. */
    public boolean isDisplayYears() {
        return displayYears;
    }

    public boolean getDisplayYears() {
        return displayYears;
    }

    public void setDisplayYears(boolean displayYears) {
        this.displayYears = displayYears;
        refresh();
    }

    private Long effectiveMin() {
        Long min = minDate == null ? null : minDate.getTime();
        if (mustBeOnFuture) {
            long now = System.currentTimeMillis();
            min = min == null ? now : Math.max(min, now);
        }
        return min;
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int daysBetween(long fromDay, long toDay) {
        // Rounded so that a daylight-saving shift inside the span does not lose a day.
        return (int) Math.round((toDay - fromDay) / (double) DAY_MILLIS);
    }

    private static long addDays(long day, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** Takes the wheels' values as the new selection, then pulls it back into range. */
    private void readWheels() {
        long day = addDays(firstDay, dayPicker.getValue());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        int hour = hourPicker.getValue();
        if (amPm) hour = hour % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minutePicker.getValue());
        selected.setTimeInMillis(c.getTimeInMillis());
        checkPickersMinMax();
    }

    /** Rebuilds every wheel's range, labels and value from the selection. */
    private void refresh() {
        long selectedDay = startOfDay(selected.getTimeInMillis());
        Long min = effectiveMin();
        long first = min != null ? startOfDay(min) : addDays(selectedDay, -OPEN_DAY_SPAN);
        long last = maxDate != null ? startOfDay(maxDate.getTime()) : addDays(selectedDay, OPEN_DAY_SPAN);
        if (first > selectedDay) first = selectedDay;
        if (last < selectedDay) last = selectedDay;
        firstDay = first;
        int dayCount = daysBetween(first, last) + 1;
        // Here displayYears only adds the year to each day label, while the library's picker shows
        // a separate year wheel for it.
        SimpleDateFormat dayFormat = new SimpleDateFormat(displayYears ? "EEE d MMM yyyy" : "EEE d MMM", locale);
        String[] dayLabels = new String[dayCount];
        for (int i = 0; i < dayCount; i++) {
            // In this stub the current day gets a plain date label like every other day, unlike
            // the library, whose day wheel labels it "Today".
            dayLabels[i] = dayFormat.format(new Date(addDays(first, i)));
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayCount - 1);
        dayPicker.setDisplayedValues(dayLabels);
        dayPicker.setValue(daysBetween(first, selectedDay));

        int hour = selected.get(Calendar.HOUR_OF_DAY);
        if (amPm) {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            hourPicker.setValue(hour % 12 == 0 ? 12 : hour % 12);
            String[] marks = new java.text.DateFormatSymbols(locale).getAmPmStrings();
            amPmPicker.setDisplayedValues(marks);
            amPmPicker.setValue(hour < 12 ? 0 : 1);
        } else {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setValue(hour);
        }
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(selected.get(Calendar.MINUTE));

        dayPicker.setVisibility(displayDays ? VISIBLE : GONE);
        hourPicker.setVisibility(displayHours ? VISIBLE : GONE);
        minutePicker.setVisibility(displayMinutes ? VISIBLE : GONE);
        amPmPicker.setVisibility(amPm && displayHours ? VISIBLE : GONE);
    }
}
