/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness.data;

public class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType mDataType;

    private DataSource(DataType dataType) {
        mDataType = dataType;
    }

    public DataType getDataType() { return mDataType; }

    public static final class Builder {
        private DataType mDataType;

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        /**
         * Type, stream name and package are dropped, unlike Google Fit, whose build() also rejects
         * a missing type.
         */
        public Builder setType(int type) { return this; }

        public Builder setStreamName(String streamName) { return this; }

        public Builder setAppPackageName(String packageName) { return this; }

        public DataSource build() { return new DataSource(mDataType); }
    }
}
