/*
 * Gives Rx code the Android main-thread scheduler to observe results on.
 */
package mainthread

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

/**
 * The scheduler that results are observed on: Android's main thread.
 */
object MainScheduler {
    fun get(): Scheduler = AndroidSchedulers.mainThread()
}
