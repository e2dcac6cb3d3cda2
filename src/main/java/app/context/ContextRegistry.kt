package app.context

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * [ContextRegistry] holds the current [Context] and notifies registered listeners when a new one is set.
 */
class ContextRegistry {

    /**
     * Volatile so a context set on one thread is seen by addListener on another without locking.
     */
    @Volatile
    private var context: Context? = null
    /**
     * setContext can iterate while listeners are added from other threads; adding the same
     * listener twice keeps one entry.
     */
    private val listeners: MutableSet<OnContextAvailableListener> = CopyOnWriteArraySet()

    /**
     * Add a listener. If the current context is not null, this method will call the onContextAvailable method
     * of the given listener with the current context.
     *
     * @param listener A [OnContextAvailableListener].
     */
    fun addListener(listener: OnContextAvailableListener) {
        // A late listener gets the current context at once, but only if one is set.
        context?.let { listener.onContextAvailable(it) }
        listeners.add(listener)
    }

    /**
     * Clears the current context.
     */
    fun clearContext() {
        // Listeners are not told the context was cleared. Listeners added afterwards get no first
        // call until setContext runs.
        this.context = null
    }

    /**
     * Changes the current context and notifies all listeners of the new context.
     *
     * @param context A [Context].
     */
    fun setContext(context: Context) {
        this.context = context
        for (listener in listeners)
            listener.onContextAvailable(context)
    }

}
