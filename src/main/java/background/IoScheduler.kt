/*
 * Returns RxJava's I/O scheduler, a thread pool that grows as work needs, for background
 * subscriptions.
 */
package background

import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The scheduler that background work (network, database) subscribes on.
 */
object IoScheduler {
    fun get(): Scheduler = Schedulers.io()
}
