// Stand-in for play-services-fitness' HistoryClient: only what this app calls; answers step
// queries from the device's step record (see StepHistory), as already-completed Tasks.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    HistoryClient() {
    }

    /**
     * Today's total, from local midnight to now: one data point, or an empty data set when there
     * is no step data or the type is not a step type.
     */
    public Task<DataSet> readDailyTotal(DataType dataType) {
        StepHistory history;
        try {
            history = StepHistory.load();
        } catch (IllegalStateException e) {
            return Tasks.forException(e);
        }
        if (!isSteps(dataType)) return Tasks.forResult(new DataSet(dataType, Collections.emptyList()));
        if (history.isEmpty()) return Tasks.forResult(emptySteps());
        long start = history.todayStart();
        long end = history.now();
        return Tasks.forResult(steps(start, end, history.stepsIn(start, end)));
    }

    /**
     * Aggregates each requested source over the request's range: per active segment when bucketed
     * by activity segment, else once over the whole range. Non-step sources give empty data sets.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        StepHistory history;
        try {
            history = StepHistory.load();
        } catch (IllegalStateException e) {
            return Tasks.forException(e);
        }
        long from = request.getStartTime(TimeUnit.MILLISECONDS);
        long to = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Bucket> buckets = new ArrayList<>();
        List<DataSet> dataSets = new ArrayList<>();
        if (request.isBucketedByActivitySegment()) {
            if (!history.isEmpty()) {
                long min = request.getActivitySegmentMinDuration(TimeUnit.MILLISECONDS);
                for (long[] segment : history.activeSegments(from, to, min)) {
                    buckets.add(new Bucket(segment[0], segment[1], aggregate(request, history, segment[0], segment[1])));
                }
            }
        } else {
            dataSets.addAll(aggregate(request, history, from, to));
        }
        return Tasks.forResult(new DataReadResponse(buckets, dataSets));
    }

    /** One data set per requested aggregate over [from, to). */
    private static List<DataSet> aggregate(DataReadRequest request, StepHistory history, long from, long to) {
        List<DataSet> sets = new ArrayList<>();
        List<DataSource> sources = request.getAggregatedDataSources();
        List<DataType> outputs = request.getAggregatedDataTypes();
        for (int i = 0; i < sources.size(); i++) {
            DataType output = outputs.get(i);
            if (isSteps(sources.get(i).getDataType()) && !history.isEmpty()) {
                DataSet set = steps(from, to, history.stepsIn(from, to));
                sets.add(new DataSet(output, set.getDataPoints()));
            } else {
                sets.add(new DataSet(output, Collections.emptyList()));
            }
        }
        return sets;
    }

    private static boolean isSteps(DataType type) {
        return type == DataType.TYPE_STEP_COUNT_DELTA || type == DataType.TYPE_STEP_COUNT_CUMULATIVE;
    }

    private static DataSet emptySteps() {
        return new DataSet(DataType.AGGREGATE_STEP_COUNT_DELTA, Collections.emptyList());
    }

    private static DataSet steps(long from, long to, int count) {
        DataPoint point = new DataPoint(DataType.AGGREGATE_STEP_COUNT_DELTA, from, to, Field.FIELD_STEPS, count);
        return new DataSet(DataType.AGGREGATE_STEP_COUNT_DELTA, Collections.singletonList(point));
    }
}
