/* Stand-in for Google Fit (Play services, not served; a device service): only the members Fithub calls. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public final class Fitness {
    public static final Api<Void> HISTORY_API = new Api<>("Fitness.HISTORY_API");
    public static final Api<Void> CONFIG_API = new Api<>("Fitness.CONFIG_API");
    public static final HistoryApi HistoryApi = new HistoryApi();
    public static final ConfigApi ConfigApi = new ConfigApi();

    private Fitness() {}

    /** Whether the device's Google Fit answers reads; set by the run or test that plays the device. */
    public static void setAvailable(boolean available) {
        HistoryApi.mAvailable = available;
    }
}
