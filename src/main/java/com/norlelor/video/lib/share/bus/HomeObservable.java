/*
 * Holds one lazily created RxJava Subject in an atomic reference, so values can be pushed to
 * subscribers of a chosen kind: publish, replay, behavior or async. The first successful setType
 * or create call fixes the kind. Later calls leave the stored subject alone because compareAndSet
 * only replaces null. call pushes a value and creates a publish subject first if none exists yet,
 * while completed ends the stream only if one exists.
 */
package com.norlelor.video.lib.share.bus;

import com.norlelor.apm.trace.core.AppMethodBeat;

import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.atomic.AtomicReference;

public class HomeObservable<T> extends AtomicReference<Subject<T>> {
    public static final String SUBJECT_TYPE_ASYNC = "async";
    public static final String SUBJECT_TYPE_BEHAVIOR = "behavior";
    public static final String SUBJECT_TYPE_PUBLISH = "publish";
    public static final String SUBJECT_TYPE_REPLAY = "replay";

    public HomeObservable() {
    }

    public HomeObservable(String subjectType) {
        AppMethodBeat.i(37458);
        setType(subjectType);
        AppMethodBeat.o(37458);
    }

    /**
     * Returns the stored subject if there is one, otherwise installs a PublishSubject. If another
     * thread wins the compareAndSet race, get() returns that thread's subject, so all callers
     * share a single instance.
     */
    public Subject<T> create() {
        AppMethodBeat.i(37471);
        if (get() != null) {
            Subject<T> subject = get();
            AppMethodBeat.o(37471);
            return subject;
        }
        compareAndSet(null, create(null));
        Subject<T> created = get();
        AppMethodBeat.o(37471);
        return created;
    }

    /**
     * Has effect only while the reference is empty, e.g. new
     * HomeObservable("replay").setType("behavior") keeps the replay subject.
     */
    public HomeObservable<T> setType(String subjectType) {
        AppMethodBeat.i(37483);
        if (get() == null) {
            compareAndSet(null, create(subjectType));
        }
        AppMethodBeat.o(37483);
        return this;
    }

    /**
     * Builds a fresh subject on every call, even one that compareAndSet later discards. A null
     * type or an unrecognised string falls back to a PublishSubject.
     */
    protected Subject<T> create(String subjectType) {
        AppMethodBeat.i(37500);
        Subject<T> create;
        if (subjectType == null) {
            create = PublishSubject.create();
        } else if (SUBJECT_TYPE_PUBLISH.equals(subjectType)) {
            create = PublishSubject.create();
        } else if (SUBJECT_TYPE_REPLAY.equals(subjectType)) {
            create = ReplaySubject.create();
        } else if (SUBJECT_TYPE_BEHAVIOR.equals(subjectType)) {
            create = BehaviorSubject.create();
        } else if (SUBJECT_TYPE_ASYNC.equals(subjectType)) {
            create = AsyncSubject.create();
        } else {
            create = PublishSubject.create();
        }
        AppMethodBeat.o(37500);
        return create;
    }

    /**
     * Does nothing when no subject was ever created. After onComplete, the subject delivers no
     * further onNext values.
     */
    public void completed() {
        AppMethodBeat.i(37510);
        if (get() != null) {
            get().onComplete();
        }
        AppMethodBeat.o(37510);
    }

    public void call(T data) {
        AppMethodBeat.i(37524);
        create().onNext(data);
        AppMethodBeat.o(37524);
    }
}
