/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/** A value of one data type over a time interval. */
public class DataPoint {
    private final DataType mDataType;
    private final Value mValue;
    private long mStartNanos;
    private long mEndNanos;

    DataPoint(DataType dataType) {
        mDataType = dataType;
        mValue = new Value(dataType.getField().getFormat());
    }

    public DataType getDataType() { return mDataType; }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit unit) {
        mStartNanos = unit.toNanos(startTime);
        mEndNanos = unit.toNanos(endTime);
        return this;
    }

    public long getStartTime(TimeUnit unit) { return unit.convert(mStartNanos, TimeUnit.NANOSECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(mEndNanos, TimeUnit.NANOSECONDS); }

    /** A field that the data type does not have throws, as it does in Google Fit. */
    public Value getValue(Field field) {
        if (field != mDataType.getField()) {
            throw new IllegalArgumentException(field.getName() + " is not a field of " + mDataType.getName());
        }
        return mValue;
    }
}
