// Stand-in for play-services-fitness' DataReadRequest: only what this app calls; a time range, the
// data to aggregate (source and output type) and, optionally, bucketing by activity segment.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final long startMillis;
    private final long endMillis;
    private final List<DataSource> aggregatedSources;
    private final List<DataType> aggregatedTypes;
    /** Shortest activity segment that gets a bucket, or -1 when the result is not bucketed. */
    private final long segmentMinMillis;

    private DataReadRequest(Builder b) {
        startMillis = b.startMillis;
        endMillis = b.endMillis;
        aggregatedSources = Collections.unmodifiableList(new ArrayList<>(b.aggregatedSources));
        aggregatedTypes = Collections.unmodifiableList(new ArrayList<>(b.aggregatedTypes));
        segmentMinMillis = b.segmentMinMillis;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /** The sources to aggregate; entry i is summed into getAggregatedDataTypes() entry i. */
    public List<DataSource> getAggregatedDataSources() {
        return aggregatedSources;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedTypes;
    }

    public boolean isBucketedByActivitySegment() {
        return segmentMinMillis >= 0;
    }

    public long getActivitySegmentMinDuration(TimeUnit unit) {
        return unit.convert(Math.max(0, segmentMinMillis), TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private long startMillis;
        private long endMillis;
        private final List<DataSource> aggregatedSources = new ArrayList<>();
        private final List<DataType> aggregatedTypes = new ArrayList<>();
        private long segmentMinMillis = -1;

        /**
         * Any output type is accepted for any source in this stub, and the same source may be
         * added more than once; the library instead rejects an output type that is not an
         * aggregate of the source's data type.
         */
        public Builder aggregate(DataSource source, DataType outputType) {
            if (source == null || outputType == null) throw new IllegalArgumentException("source and output type are required");
            aggregatedSources.add(source);
            aggregatedTypes.add(outputType);
            return this;
        }

        public Builder bucketByActivitySegment(int minDuration, TimeUnit unit) {
            if (minDuration <= 0) throw new IllegalArgumentException("minDuration must be positive");
            segmentMinMillis = unit.toMillis(minDuration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (startMillis <= 0 || endMillis < startMillis) {
                throw new IllegalStateException("Invalid time range: " + startMillis + ".." + endMillis);
            }
            if (aggregatedSources.isEmpty()) throw new IllegalStateException("Nothing to read");
            return new DataReadRequest(this);
        }
    }
}
