/*
 * Matches nullable strings against one rule, either case-insensitive equality with a name or a
 * regex found within the value; null never matches.
 */
package drm.filter

import java.util.regex.Pattern

sealed class StringMatcher {

    abstract fun matches(value: String?): Boolean

    class ExactMatcher(private val name: String) : StringMatcher() {
        override fun matches(value: String?): Boolean {
            return value.equals(name, true)
        }
    }

    class RegexMatcher(private val pattern: Pattern) : StringMatcher() {
        override fun matches(value: String?): Boolean {
            return if (value != null) {
                val matcher = pattern.matcher(value)
                // find accepts a partial match, so pattern abc matches xabcx.
                matcher.find()
            } else false
        }
    }
}
