/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;

import java.util.List;

public class DataReadResult implements Result {
    private final Status mStatus;
    private final List<Bucket> mBuckets;

    public DataReadResult(Status status, List<Bucket> buckets) {
        mStatus = status;
        mBuckets = buckets;
    }

    @Override public Status getStatus() { return mStatus; }

    public List<Bucket> getBuckets() { return mBuckets; }
}
