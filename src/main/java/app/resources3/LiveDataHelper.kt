/*
 * Picks setValue or postValue by the calling thread.
 */
package app.resources3

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets a LiveData's value from any thread: at once on the main thread, else posted to it.
 */
object LiveDataHelper {
    fun <T> set(liveData: MutableLiveData<T>, value: T) {
        // setValue throws off the main thread; postValue delivers later, keeping only the last
        // value posted before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = value
        } else {
            liveData.postValue(value)
        }
    }
}
