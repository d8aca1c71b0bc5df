// Stand-in for play-services-fitness' DataPoint: only what this app calls; one reading of a data
// type over a time interval, holding one integer field.
package com.google.android.gms.fitness.data;

public final class DataPoint {

    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final Field field;
    private final Value value;

    /** Used by this stand-in's history client to report what it computed. */
    public DataPoint(DataType dataType, long startMillis, long endMillis, Field field, int value) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.field = field;
        this.value = new Value(value);
    }

    /** The value of the field; asking for a field this point does not have is an error. */
    public Value getValue(Field field) {
        if (field != this.field) {
            throw new IllegalArgumentException(field + " is not a field of " + dataType);
        }
        return value;
    }

    @Override
    public String toString() {
        return "DataPoint{" + dataType + " " + startMillis + ".." + endMillis + " " + field + "=" + value + "}";
    }
}
