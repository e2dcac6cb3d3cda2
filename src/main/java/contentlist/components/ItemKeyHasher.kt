package contentlist.components

/**
 * Default item key: the item's hashCode, with the index ignored.
 */
object ItemKeyHasher : (Int, Any) -> Any {
    fun keyHash(i: Int, any: Any?): Int {
        return any?.hashCode() ?: 0
    }

    override fun invoke(p1: Int, p2: Any): Any {
        return keyHash(p1, p2)
    }
}
