/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class ConfigApi {
    /** Ends the app's use of Google Fit; the stand-in always succeeds. */
    public PendingResult<Status> disableFit(GoogleApiClient client) {
        return new PendingResult<>(() -> new Status(Status.SUCCESS, "Google Fit disabled"));
    }
}
