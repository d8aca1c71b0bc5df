// Part of the play-services-fitness stand-in (not a class of that library): the device's step
// record this stand-in answers from. It is read from the Java system property "fitness.steps":
// comma-separated daily step counts, oldest first, the last one being today. Each day's count is
// taken as spread evenly over that day (today: from midnight up to now), so any time range gets
// its share. An absent or blank property means there is no step data at all.
package com.google.android.gms.fitness;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class StepHistory {

    static final String PROPERTY = "fitness.steps";

    /** Daily counts, oldest first; the last entry is today. */
    private final long[] steps;
    /** Start of each day (local midnight), plus one final entry: the end of today, i.e. now. */
    private final long[] bounds;

    private StepHistory(long[] steps, long now) {
        this.steps = steps;
        this.bounds = new long[steps.length + 1];
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -(steps.length - 1));
        for (int i = 0; i < steps.length; i++) {
            bounds[i] = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        bounds[steps.length] = now;
    }

    /** Reads the property now; a count that is not a whole number of steps is an error. */
    static StepHistory load() {
        String text = System.getProperty(PROPERTY, "").trim();
        String[] parts = text.isEmpty() ? new String[0] : text.split(",", -1);
        long[] steps = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                steps[i] = Long.parseLong(parts[i].trim());
            } catch (NumberFormatException e) {
                throw new IllegalStateException(PROPERTY + " entry " + (i + 1) + " is not a step count: '" + parts[i] + "'", e);
            }
            if (steps[i] < 0) throw new IllegalStateException(PROPERTY + " entry " + (i + 1) + " is negative");
        }
        return new StepHistory(steps, System.currentTimeMillis());
    }

    boolean isEmpty() {
        return steps.length == 0;
    }

    /** Local midnight at the start of today. */
    long todayStart() {
        return bounds[steps.length - 1];
    }

    /** Now, when the record was read. */
    long now() {
        return bounds[steps.length];
    }

    /** Steps taken in [from, to), rounded to a whole count. */
    int stepsIn(long from, long to) {
        double total = 0;
        for (int i = 0; i < steps.length; i++) {
            long start = bounds[i];
            long end = bounds[i + 1];
            if (end <= start) {
                // Today right at midnight: the day has no length yet, so its count sits at one instant.
                if (from <= start && start < to) total += steps[i];
                continue;
            }
            long overlap = Math.min(end, to) - Math.max(start, from);
            if (overlap > 0) total += steps[i] * (double) overlap / (end - start);
        }
        return (int) Math.min(Integer.MAX_VALUE, Math.round(total));
    }

    /**
     * The parts of [from, to) during which steps were taken, one per day with a non-zero count, each
     * as {start, end}; parts shorter than minDuration are left out.
     */
    List<long[]> activeSegments(long from, long to, long minDuration) {
        List<long[]> segments = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] == 0) continue;
            long start = Math.max(bounds[i], from);
            long end = Math.min(bounds[i + 1], to);
            if (end > start && end - start >= minDuration) segments.add(new long[]{start, end});
        }
        return segments;
    }
}
