/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The data types to aggregate, into buckets of one duration, over a time range. */
public class DataReadRequest {
    private final List<DataType> mInputTypes;
    private final List<DataType> mAggregateTypes;
    private final long mBucketMillis;
    private final long mStartMillis;
    private final long mEndMillis;

    private DataReadRequest(Builder builder) {
        mInputTypes = builder.mInputTypes;
        mAggregateTypes = builder.mAggregateTypes;
        mBucketMillis = builder.mBucketMillis;
        mStartMillis = builder.mStartMillis;
        mEndMillis = builder.mEndMillis;
    }

    public List<DataType> getInputTypes() { return mInputTypes; }

    public List<DataType> getAggregatedDataTypes() { return mAggregateTypes; }

    public long getBucketDuration(TimeUnit unit) { return unit.convert(mBucketMillis, TimeUnit.MILLISECONDS); }

    public long getStartTime(TimeUnit unit) { return unit.convert(mStartMillis, TimeUnit.MILLISECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(mEndMillis, TimeUnit.MILLISECONDS); }

    public static class Builder {
        private final List<DataType> mInputTypes = new ArrayList<>();
        private final List<DataType> mAggregateTypes = new ArrayList<>();
        private long mBucketMillis;
        private long mStartMillis;
        private long mEndMillis;

        public Builder aggregate(DataSource dataSource, DataType outputType) {
            return aggregate(dataSource.getDataType(), outputType);
        }

        public Builder aggregate(DataType inputType, DataType outputType) {
            mInputTypes.add(inputType);
            mAggregateTypes.add(outputType);
            return this;
        }

        /**
         * Any duration is kept here, zero or negative included, whereas Google Fit rejects a
         * duration that is not positive with IllegalArgumentException.
         */
        public Builder bucketByTime(int duration, TimeUnit unit) {
            mBucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            mStartMillis = unit.toMillis(start);
            mEndMillis = unit.toMillis(end);
            return this;
        }

        /**
         * Builds even with no data type and no valid time range, unlike Google Fit, whose build()
         * throws IllegalStateException in those cases.
         */
        public DataReadRequest build() { return new DataReadRequest(this); }
    }
}
