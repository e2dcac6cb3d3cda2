package morph

import kotlin.reflect.KProperty

class MorphQueue {
    private var current: Morph? = null

    private val queue = mutableListOf<Morph>()

    fun enqueue(morph: Morph) {
        morph.onFinished = ::onMorphingFinished
        queue.add(morph)
        val target = current
        // A started current morph is cancelled, and its finish callback starts the next one.
        // Otherwise the queue advances right away, or when a running current morph finishes.
        if (target?.started == true) {
            target.cancel()
        } else if (target == null || target.finished) {
            startNext()
        }
    }

    fun clear() = queue.clear()

    // Lets the current morph be exposed as a delegated property.
    operator fun getValue(thisRef: Any?, prop: KProperty<*>): Morph? = current

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: Morph?) {
        current = value
    }

    private fun onMorphingFinished() {
        if (queue.isNotEmpty()) startNext()
    }

    private fun startNext() {
        // Finished morphs are dropped first. The head stays queued until it finishes.
        queue.removeAll { it.finished }
        queue.firstOrNull()
            ?.apply { current = this }
            ?.start()
    }
}
