/*
 * Pairs a list of day responses with a list of per-period stats; both setters return this, so the
 * two lists can be set in one chained call.
 */
package com.lorreto.fithub.data.models;

import java.util.List;

public class StatsDayResult {

    List<FithubDaysResponse> results;
    List<SinglePeriodStats> stats;

    public List<FithubDaysResponse> getResults() {
        return results;
    }

    public StatsDayResult setResults(List<FithubDaysResponse> results) {
        this.results = results;
        return this;
    }

    public List<SinglePeriodStats> getStats() {
        return stats;
    }

    public StatsDayResult setStats(List<SinglePeriodStats> stats) {
        this.stats = stats;
        return this;
    }
}
