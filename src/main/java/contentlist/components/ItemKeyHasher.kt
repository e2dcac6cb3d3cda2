package contentlist.components

/**
 * Default item key: the item's index together with its hashCode.
 */
object ItemKeyHasher : (Int, Any) -> Any {
    fun keyHash(i: Int, any: Any?): Int {
        return any?.hashCode() ?: 0
    }

    override fun invoke(p1: Int, p2: Any): Any {
        return "$p1:${keyHash(p1, p2)}"
    }
}
