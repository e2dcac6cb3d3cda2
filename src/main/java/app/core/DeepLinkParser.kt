/*
 * Maps a link string to a DeepLinkTarget by searching for each target's key. Three of the targets
 * also carry a value. The value comes from text after the key, either a path segment or a query
 * value. If that value is empty, or no key matches, the result is WELCOME. The value is written
 * onto the target's data before the target is returned.
 */
package app.core

import app.startup.DeepLinkTarget

fun String.parseDeepLink(): DeepLinkTarget {
    // Keys are tested in order with contains, and the first match wins. A string holding several
    // keys resolves to the earliest branch.
    return when {
        contains(DeepLinkTarget.QRCODE.key) -> {
            applyQueryValue(this, DeepLinkTarget.QRCODE)
        }
        contains(DeepLinkTarget.WELCOME.key) -> {
            DeepLinkTarget.WELCOME
        }
        contains(DeepLinkTarget.EPG.key) -> {
            DeepLinkTarget.EPG
        }
        contains(DeepLinkTarget.SEARCH.key) -> {
            DeepLinkTarget.SEARCH
        }
        contains(DeepLinkTarget.SETTING.key) -> {
            DeepLinkTarget.SETTING
        }
        contains(DeepLinkTarget.COLLECTIONS.key) -> {
            applyPathSegment(this, DeepLinkTarget.COLLECTIONS)
        }
        contains(DeepLinkTarget.COLLECTION.key) -> {
            applyPathSegment(this, DeepLinkTarget.COLLECTION)
        }
        contains(DeepLinkTarget.WATCH.key) -> {
            applyPathSegment(this, DeepLinkTarget.WATCH)
        }
        else -> DeepLinkTarget.WELCOME
    }
}

private fun applyPathSegment(
    path: String,
    target: DeepLinkTarget
): DeepLinkTarget {
    // Only the text after the last occurrence of the key is used. For "<key>/abc&x=1" that text is
    // "/abc&x=1". Splitting it on "/" gives "" and "abc&x=1", and cutting at "&" leaves "abc".
    val segment = path.split(target.key).last()

    // Without a slash after the key there is no segment to read, so the method falls back to
    // WELCOME.
    if (segment.contains("/")) {
        segment.split("/").let {
            val value = it[1].split("&")[0]

            if (value.isNotEmpty()) {
                target.data = value

                return target
            }
        }
    }

    return DeepLinkTarget.WELCOME
}

private fun applyQueryValue(
    query: String,
    target: DeepLinkTarget
): DeepLinkTarget {
    query.split(target.key).last().let {
        // The value is the text after the first "=" up to any second "=". "?code=XYZ" gives "XYZ".
        // Any "&" stays in the value, so "?code=XYZ&y" gives "XYZ&y".
        val value = it.split("=").getOrElse(1) { "" }

        if (value.isNotEmpty()) {
            target.data = value

            return target
        }
    }

    return DeepLinkTarget.WELCOME
}
