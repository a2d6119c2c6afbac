/*
 * Event bus: getInstance shares one serialized PublishSubject, and register delivers only events
 * of one exact class, such as SyncFinished.
 */
package com.lorreto.fithub.syncing;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * A Simple RxBus
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    private final Subject<Object, Object> mBusSubject;

    public RxBus() {
        mBusSubject = new SerializedSubject<>(PublishSubject.create());
    }

    /**
     * Uses exact class equality, so subclasses are skipped; events posted before registering are
     * never replayed.
     */
    public <T> Subscription register(Class<T> eventClass, Action1<T> onNext) {
        return mBusSubject
                .filter(event -> event.getClass().equals(eventClass))
                .map(obj -> (T) obj)
                .subscribe(onNext);
    }

    public void post(Object event) {
        mBusSubject.onNext(event);
    }
}
