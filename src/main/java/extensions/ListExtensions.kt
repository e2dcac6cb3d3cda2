package extensions

/**
 * Joins the parts that are set (neither null nor blank) with the separator; with none set the
 * result is empty.
 */
fun List<String?>.joinWith(separator: String): String =
    filterNot { it.isNullOrBlank() }.joinToString(separator)
