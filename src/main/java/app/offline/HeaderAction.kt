/*
 * Holds whether a header action is shown and the handler it runs, with equality and hash over both
 * fields. Handlers compare as objects, so only actions sharing one handler instance, such as the
 * default NoOpClick singleton, are equal.
 */
package app.offline

class HeaderAction(
    val isVisible: Boolean = false,
    val onClick: (() -> Unit)? = NoOpClick,
) {
    init {
        // A hidden action may have a null handler, but HeaderAction(true, null) throws
        // IllegalArgumentException.
        require(!(isVisible && onClick == null)) { "onClick must not be null when isVisible is true" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderAction) return false

        if (isVisible != other.isVisible) return false
        if (onClick != other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isVisible.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SeeAllDetails(isVisible=$isVisible, onClick=$onClick)"
    }

    object NoOpClick : () -> Unit {
        override fun invoke() {
            // No-op: intentionally does nothing
        }
    }
}
