/*
 * Holds one user's week: start and end as longs, the device name, step and distance totals,
 * several averages, and the days keyed by Integer. Nothing here computes a total or an average
 * from the days; every value is stored as given through chained setters that return this.
 */
package com.lorreto.fithub.data.models;

import android.support.v4.util.ArrayMap;

public class Week {

    /**
     * Boxed Long, so it stays null until set, unlike the primitive fields below, which start at
     * zero.
     */
    Long id;
    String username;

    /**
     * Setters store any value, so keeping start no later than end is left to callers.
     */
    long start;
    long end;

    DeviceName deviceName;

    /**
     * An int, so an average must be rounded or truncated to a whole number before it is stored
     * here.
     */
    int stepsWeekAverage;
    int totalSteps;

    float totalDistance;
    float distanceWeekAverage;
    float caloriesWeekAverage;
    float sleepAverage;
    float heartRateAverage;
    float waterConsumptionAverage;

    /**
     * The getter and setter pass the map reference itself, so changes made through getDays show in
     * this Week.
     */
    ArrayMap<Integer, Day> days;

    public Long getId() {
        return id;
    }

    public Week setId(Long id) {
        this.id = id;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public Week setUsername(String username) {
        this.username = username;
        return this;
    }

    public long getStart() {
        return start;
    }

    public Week setStart(long start) {
        this.start = start;
        return this;
    }

    public long getEnd() {
        return end;
    }

    public Week setEnd(long end) {
        this.end = end;
        return this;
    }

    public DeviceName getDeviceName() {
        return deviceName;
    }

    public Week setDeviceName(DeviceName deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public int getStepsWeekAverage() {
        return stepsWeekAverage;
    }

    public Week setStepsWeekAverage(int stepsWeekAverage) {
        this.stepsWeekAverage = stepsWeekAverage;
        return this;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public Week setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
        return this;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public Week setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
        return this;
    }

    public float getDistanceWeekAverage() {
        return distanceWeekAverage;
    }

    public Week setDistanceWeekAverage(float distanceWeekAverage) {
        this.distanceWeekAverage = distanceWeekAverage;
        return this;
    }

    public float getCaloriesWeekAverage() {
        return caloriesWeekAverage;
    }

    public Week setCaloriesWeekAverage(float caloriesWeekAverage) {
        this.caloriesWeekAverage = caloriesWeekAverage;
        return this;
    }

    public float getSleepAverage() {
        return sleepAverage;
    }

    public Week setSleepAverage(float sleepAverage) {
        this.sleepAverage = sleepAverage;
        return this;
    }

    public float getHeartRateAverage() {
        return heartRateAverage;
    }

    public Week setHeartRateAverage(float heartRateAverage) {
        this.heartRateAverage = heartRateAverage;
        return this;
    }

    public float getWaterConsumptionAverage() {
        return waterConsumptionAverage;
    }

    public Week setWaterConsumptionAverage(float waterConsumptionAverage) {
        this.waterConsumptionAverage = waterConsumptionAverage;
        return this;
    }

    public ArrayMap<Integer, Day> getDays() {
        return days;
    }

    public Week setDays(ArrayMap<Integer, Day> days) {
        this.days = days;
        return this;
    }
}
