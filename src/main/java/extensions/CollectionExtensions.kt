package extensions

/**
 * Joins the non-null entries with the separator; null when every entry is null.
 */
fun List<String?>.joinToStringOrNull(separator: String): String? =
    filterNotNull().takeIf { it.isNotEmpty() }?.joinToString(separator)
