package com.lorreto.fithub.data.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

/**
 * Represents a generic cache.
 * It allows multiple observables to be registered and condenses them all under a single observable.
 * This cache is responsible for retrieving data from a given datasource. It allows you to define an
 * expiration time for that data and optionally a filter that will flush the data.
 *
 * @param <T> The type of the cached data
 */
class Cache<T> {

    // The default refresh rate of the data inside the cache in milliseconds (10 seconds)
    private static final Long DEFAULT_REFRESH_RATE = 10000l;

    /**
     * Held while the retriever list is iterated or replaced, so setRetriever cannot change the
     * list in the middle of a fetch.
     */
    private final ReentrantLock mLock = new ReentrantLock();

    // The observables that retrieve the data
    private final List<Observable<T>> mDataRetrievers = new ArrayList<Observable<T>>();

    // The actual data
    private AsyncSubject<T> mSubject = AsyncSubject.create();

    // The last time the caches was refreshed
    private Long mRefreshedAt;

    // The set rate of the cache
    private Long mRefreshRate = DEFAULT_REFRESH_RATE;

    /**
     * Creates the cache with a given set of observables that retrieves the actual data
     *
     * @param dataRetrievers The actual observables you want the cache to subscribe to
     * @param refreshRate The rate, in time, that the cache should be renewed. Defaults to
     *                    DEFAULT_REFRESH_RATE if null.
     */
    protected Cache(@NonNull List<Observable<T>> dataRetrievers, @Nullable Long refreshRate) {

        // The elements are copied into the cache's own list, so later changes to the caller's list
        // do not reach the cache.
        this.mDataRetrievers.addAll(dataRetrievers);

        // A null rate keeps the 10000 ms default. There is no range check, so a rate of zero or
        // below makes every getSubject call refetch.
        if(refreshRate != null) {
            this.mRefreshRate = refreshRate;
        }
    }

    /**
     * Creates a cache with only one observable to monitor
     *
     * @param dataRetriever: The observable you want the cache to subscribe and monitor
     * @param refreshRate: The rate, in time, that the cache should be renewed.
     *                   Defaults to DEFAULT_REFRESH_RATE if null.
     */
    protected Cache(@NonNull Observable<T> dataRetriever, @Nullable Long refreshRate) {

        mDataRetrievers.add(dataRetriever);

        if(refreshRate != null) {
            this.mRefreshRate = refreshRate;
        }
    }

    /**
     * This method is called whenever the data in the cache should be retrieved from the data source
     * Either due to the expiration of the current cache, or a forced refresh due to a filter
     * condition.
     */
    private void fetchAsync() {

        mLock.lock();

        // A new subject is needed because an AsyncSubject that has completed keeps replaying its
        // last value. Subscribers that already hold the old subject keep seeing the old data.
        mSubject = AsyncSubject.create();

        try {
            for(Observable<T> retriever: mDataRetrievers) {
                // All retrievers feed one subject. AsyncSubject emits only the last onNext it
                // received, and only once the first onCompleted arrives; anything sent after that
                // is dropped.
                retriever.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(mSubject);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns the observable that other components can subscribe to.
     * This is the only way of retrieving the data. However in order for the data to be returned
     * a call to either onNext of onComplete should be made to the calling observable.
     * If the call is made the appropriate stream (onNext or onCompleted) would be returned
     * with the cached data.
     *
     * Before returning the cached data two checks are made to verify if the cache data is still
     * valid.
     *  - we check if the cache should be flushed based on a given filter criteria
     *  - we check if the cache expiration time has passed
     *
     * If either of the criteria are not met, the cache is flushed and the data source is queried
     * again.
     *
     * @param purgeCache: A callback that should be called for the cache to see if it should be
     *                  flushed
     * @return The observable that can be monitored for changes in the actual data.
     */
    protected Observable<T> getSubject(@Nullable Func1<T, Boolean> purgeCache) {

        // requiresRefresh runs first and also stamps the time, so it is evaluated on every call.
        // purgeCache gets the current value, which is null until a value has arrived, so the
        // filter has to accept null.
        if(this.requiresRefresh() || (purgeCache != null && purgeCache.call(this.mSubject.getValue()))) {
            this.fetchAsync();
        }
        // Callers keep the subject that is current now; a later refetch swaps the field but not
        // this reference.
        return this.mSubject;
    }

    /**
     * Checks if the cache is still valid base on the given refresh rate.
     * @return: True if the cache needs to be refreshed, false otherwise
     */
    private boolean requiresRefresh() {
        boolean shouldRefresh = false;
        // The first call always triggers a fetch. Example: refreshed at 1000 with a rate of 10000,
        // the next refetch happens on any call at 11000 or later.
        if(mRefreshedAt == null) {
            shouldRefresh = true;
            mRefreshedAt = new Date().getTime();
        } else if((mRefreshedAt + mRefreshRate) <= new Date().getTime()) {
            shouldRefresh = true;
            // The time is stamped when the fetch starts, not when data arrives.
            mRefreshedAt = new Date().getTime();
        }
        return shouldRefresh;
    }

    /**
     * Method called when "overriding" a cache. Modifies the internal observable leaving the
     * refresh rate intact.
     *
     * @param dataRetriever: The observable you want the cache to listen to.
     */
    protected void setRetriever(Observable<T> dataRetriever) {
        // Only the retriever changes. The cached subject stays until the next expiry or purge
        // calls fetchAsync.
        mLock.lock();
        try {
            mDataRetrievers.clear();
            mDataRetrievers.add(dataRetriever);
        } finally {
            mLock.unlock();
        }
    }
}
