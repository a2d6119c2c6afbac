/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The device's fitness history: the data points inserted into it, summed per bucket on a read.
 * While the service is unavailable (Fitness.setAvailable(false), as when Google Fit stops
 * answering), reads end with a failed status.
 */
public class HistoryApi {
    private final List<DataPoint> mPoints = new ArrayList<>();
    boolean mAvailable = true;

    public synchronized PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
        mPoints.addAll(dataSet.getDataPoints());
        return new PendingResult<>(() -> new Status(Status.SUCCESS, "inserted"));
    }

    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        return new PendingResult<>(() -> read(client, request));
    }

    private synchronized DataReadResult read(GoogleApiClient client, DataReadRequest request) {
        if (!mAvailable || client == null || !client.isConnected()) {
            return new DataReadResult(new Status(Status.INTERNAL_ERROR, "Google Fit is not available"),
                    new ArrayList<>());
        }
        List<Bucket> buckets = new ArrayList<>();
        long step = Math.max(request.getBucketDuration(TimeUnit.MILLISECONDS), 1);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        for (long start = request.getStartTime(TimeUnit.MILLISECONDS); start <= end; start += step) {
            List<DataSet> dataSets = new ArrayList<>();
            for (int i = 0; i < request.getInputTypes().size(); i++) {
                DataSet sum = sum(request.getInputTypes().get(i), request.getAggregatedDataTypes().get(i),
                        start, Math.min(start + step, end + 1));
                if (sum != null) dataSets.add(sum);
            }
            if (!dataSets.isEmpty()) buckets.add(new Bucket(start, start + step, dataSets));
        }
        return new DataReadResult(new Status(Status.SUCCESS, "read " + buckets.size() + " buckets"), buckets);
    }

    /** The sum of the points of one type that start in [from, to), or null when there are none. */
    private DataSet sum(DataType input, DataType output, long from, long to) {
        float total = 0;
        boolean found = false;
        for (DataPoint p : mPoints) {
            long t = p.getStartTime(TimeUnit.MILLISECONDS);
            if (p.getDataType() == input && t >= from && t < to) {
                total += p.getValue(input.getField()).asFloat();
                found = true;
            }
        }
        if (!found) return null;
        DataSet set = DataSet.create(new DataSource.Builder().setDataType(output).build());
        DataPoint point = set.createDataPoint().setTimeInterval(from, to, TimeUnit.MILLISECONDS);
        point.getValue(output.getField()).setFloat(total);
        set.add(point);
        return set;
    }
}
