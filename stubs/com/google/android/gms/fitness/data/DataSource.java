// Stand-in for play-services-fitness' DataSource: only what this app calls; names where data of a
// type comes from (raw or derived stream, owning app, stream name).
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final int type;
    private final String streamName;
    private final String appPackageName;

    private DataSource(Builder b) {
        dataType = b.dataType;
        type = b.type;
        streamName = b.streamName;
        appPackageName = b.appPackageName;
    }

    public DataType getDataType() {
        return dataType;
    }

    @Override
    public String toString() {
        return "DataSource{" + (type == TYPE_DERIVED ? "derived" : "raw") + ":" + dataType + ":"
                + appPackageName + ":" + streamName + "}";
    }

    public static final class Builder {
        private DataType dataType;
        private int type = -1;
        private String streamName = "";
        private String appPackageName;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        /** A source needs at least a data type and a raw or derived type. */
        public DataSource build() {
            if (dataType == null) throw new IllegalStateException("Must set data type");
            if (type != TYPE_RAW && type != TYPE_DERIVED) throw new IllegalStateException("Must set data source type");
            return new DataSource(this);
        }
    }
}
