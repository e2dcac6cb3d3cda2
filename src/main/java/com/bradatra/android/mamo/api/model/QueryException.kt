/*
 * An unchecked exception that carries an error string, which is kept even when the message is
 * null.
 */
package com.bradatra.android.mamo.api.model

class QueryException : RuntimeException {
    val error: String

    constructor(error: String) : super(error) {
        this.error = error
    }

    constructor(message: String?, error: String) : super(message) {
        this.error = error
    }
}
