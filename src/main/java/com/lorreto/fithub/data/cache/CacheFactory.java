/*
 * Keeps named Cache instances in a map, keyed either by a caller-supplied string or by a class's
 * simple name, and hands out their observables. setCache registers a cache or replaces its data
 * source, then immediately calls getSubject, which can start a fetch. setSubscriber and
 * getObservable look up the same key and subscribe, doing the work on the IO scheduler and
 * delivering on the Android main thread. A key must be registered through setCache before it is
 * subscribed to; otherwise getObservable yields an empty observable that completes with no items.
 */
package com.lorreto.fithub.data.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CacheFactory {

    /**
     * The raw Cache type lets one map hold caches of different data types, so each key's element
     * type stays consistent only if every caller sharing that key uses the same type.
     */
    private HashMap<String, Cache> mCaches;

    public CacheFactory() {
        this.mCaches = new HashMap<String, Cache>();
    }

    public <T> void setCache(@NonNull Class<T> type, boolean override, @NonNull Observable<T> dataRetriever, @Nullable Long refreshRate) {
        // Keys by simple name, so two classes with the same simple name in different packages
        // share one cache; the returned observable is dropped, but the call still runs getSubject
        // and may start a fetch.
        setCache(type.getSimpleName(), override, dataRetriever, refreshRate);
    }

    public <T> Observable<T> setCache(@NonNull String key, boolean override, @NonNull Observable<T> dataRetriever, @Nullable Long refreshRate) {

        // There are three cases: an existing key with override swaps in the new retriever and
        // keeps the original refresh rate; an existing key without override leaves the cache
        // untouched and ignores dataRetriever and refreshRate; a new key creates a cache.
        if(mCaches.containsKey(key) && override) {
            mCaches.get(key).setRetriever(dataRetriever);
        } else if (!mCaches.containsKey(key))
            mCaches.put(key, new Cache<T>(dataRetriever, refreshRate));

        // With no purge filter, only the refresh-rate check inside Cache can start a new fetch
        // here.
        return mCaches.get(key).getSubject(null);
    }

    public <T> Observable<T> setCache(@NonNull String key, boolean override, @NonNull Observable<T> dataRetriever, @Nullable Long refreshRate, @Nullable Func1<T, Boolean> purgeCache) {

        if(mCaches.containsKey(key) && override) {
            mCaches.get(key).setRetriever(dataRetriever);
        } else if (!mCaches.containsKey(key))
            mCaches.put(key, new Cache<T>(dataRetriever, refreshRate));

        // The registration rules are the same as above, but purgeCache is also called with the
        // cached value and can force a refetch.
        return mCaches.get(key).getSubject(purgeCache);
    }

    public <T> Subscription setSubscriber(@NonNull Class<T> type, @NonNull Subscriber<T> subscriber) {
        return setSubscriber(type.getSimpleName(), subscriber, null);
    }

    public <T> Subscription setSubscriber(@NonNull Class<T> type, final Action1<? super T> onNext, final Action1<Throwable> onError) {
        return setSubscriber(type.getSimpleName(), onNext, onError);
    }

    public <T> Subscription setSubscriber(@NonNull String key, final Action1<? super T> onNext, final Action1<Throwable> onError) {

        // Both callbacks are checked up front so the adapter below never calls through a null
        // reference.
        if(onNext == null)
            throw new IllegalArgumentException("onNext can not be null");

        if(onError == null)
            throw new IllegalArgumentException("onError can not be null");

        // The adapter ignores completion and forwards each value and any error to the two actions.
        return setSubscriber(key, new Subscriber<T>() {
            @Override public final void onCompleted() {
            }

            @Override public final void onError(Throwable e) {
                onError.call(e);
            }

            @Override public final void onNext(T args) {
                onNext.call(args);
            }
        }, null);
    }

    public <T> Subscription setSubscriber(@NonNull String key, @NonNull Subscriber<T> subscriber, @Nullable Func1<T, Boolean> purgeCache) {
        // subscribeOn moves the subscription work to the IO scheduler, and observeOn delivers
        // results on the Android main thread so subscribers may touch views.
        return getObservable(key, purgeCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public <T> Subscription setSubscriber(@NonNull String key, @NonNull Subscriber<T> subscriber) {
        return setSubscriber(key, subscriber, null);
    }

    public <T> Observable<T> getObservable(@NonNull String key, @Nullable Func1<T, Boolean> purgeCache) {
        // An unknown key yields an empty observable rather than null, so callers always get
        // something they can subscribe to.
        return mCaches.containsKey(key) ? mCaches.get(key).getSubject(purgeCache) : Observable.<T>empty();
    }

    public <T> Observable<T> getObservable(@NonNull Class<T> type, @Nullable Func1<T, Boolean> purgeCache) {
        return mCaches.containsKey(type.getSimpleName()) ?
                mCaches.get(type.getSimpleName()).getSubject(purgeCache) : Observable.<T>empty();
    }
}
