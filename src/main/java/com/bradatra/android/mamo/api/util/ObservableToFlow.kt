/*
 * Adapts an RxJava Observable to a cold Flow: each collection subscribes anew, and completion or
 * errors close the flow.
 */
package com.bradatra.android.mamo.api.util

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Observable
import rx.Observer

fun <T : Any> Observable<T>.asFlow(): Flow<T> {
    return callbackFlow {
        val observer = object : Observer<T> {
            override fun onCompleted() {
                close()
            }

            override fun onError(e: Throwable) {
                close(e)
            }

            override fun onNext(t: T) {
                // Never suspends; if the buffer is full, the item is dropped.
                trySend(t).isSuccess
            }
        }
        val subscription = this@asFlow.subscribe(observer)
        // Cancelling the collector unsubscribes from the Observable.
        awaitClose {
            subscription.unsubscribe()
        }
    }
}
