/*
 * Property delegate holding one value: each write asks d whether to accept it, stores it, then
 * calls afterChange with the old and new values.
 */
package property.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty(initialValue: Any?) : ReadWriteProperty<Any?, Any?> {
    /**
     * Because this is a public JVM field, writing it directly skips both d and afterChange.
     */
    @JvmField
    var value: Any? = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        val oldValue = value
        // When d rejects the change, value keeps its old contents and afterChange is not called.
        if (!d(property, oldValue, newValue)) return
        value = newValue
        afterChange(property, oldValue, newValue)
    }

    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    // Decides whether the new value may be stored; allows every change by default.
    open fun d(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        return true
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
