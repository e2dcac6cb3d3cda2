/*
 * Declares a form field: populate it from an InputField with its error and stored input, validate
 * it, then read back its key and value.
 */
package app.inputs

import com.bradatra.android.mamo.api.model.InputField

/**
 * A field of an authentication form: shows one input field, checks what was entered and gives
 * it back under the field's key.
 */
interface InputView {
    val key: String
    val value: Any?

    fun validate(): Boolean

    fun populate(
        inputField: InputField,
        isLast: Boolean,
        error: String?,
        storedInput: Any?,
        onDoneAction: (() -> Unit)? = null
    )
}
