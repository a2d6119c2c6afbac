/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
    private final DataSource mDataSource;
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        mDataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    public DataPoint createDataPoint() {
        return new DataPoint(mDataSource.getDataType());
    }

    public void add(DataPoint dataPoint) {
        mDataPoints.add(dataPoint);
    }

    public DataType getDataType() { return mDataSource.getDataType(); }

    public List<DataPoint> getDataPoints() { return mDataPoints; }
}
