/*
 * A process-wide event bus built on an RxJava PublishSubject: post pushes any object to the
 * current subscribers, and subscribe<T>() passes on only events of type T.
 */
package com.mirizo.ebikeapp.backend

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class EventBus {
    companion object {
        /**
         * A PublishSubject does not replay, so a subscriber misses any event posted before it
         * subscribed.
         */
        val publisher = PublishSubject.create<Any>()

        inline fun <reified T : Any> subscribe(): Observable<T> {
            return publisher.filter {
                it is T
            }.map {
                it as T
            }
        }

        fun post(event: Any) {
            publisher.onNext(event);
        }
    }
}
