/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The aggregated data sets of one time slice. */
public class Bucket {
    private final long mStartMillis;
    private final long mEndMillis;
    private final List<DataSet> mDataSets;

    public Bucket(long startMillis, long endMillis, List<DataSet> dataSets) {
        mStartMillis = startMillis;
        mEndMillis = endMillis;
        mDataSets = dataSets;
    }

    public long getStartTime(TimeUnit unit) { return unit.convert(mStartMillis, TimeUnit.MILLISECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(mEndMillis, TimeUnit.MILLISECONDS); }

    public List<DataSet> getDataSets() { return mDataSets; }
}
