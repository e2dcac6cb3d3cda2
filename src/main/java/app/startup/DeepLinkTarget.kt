/*
 * Names each deep link target by its key and by the tab types that show it.
 */
package app.startup

/**
 * Where a deep link leads: the key is the part of the link that names the target (see
 * parseDeepLink), data the id or code read from the link, tabTypes the tab types that show it.
 * INVALID stands for no deep link.
 */
enum class DeepLinkTarget(val key: String, val tabTypes: List<String> = emptyList()) {
    QRCODE("qrcode"),
    WELCOME("welcome"),
    EPG("epg", listOf("epg")),
    SEARCH("search", listOf("search")),
    SETTING("settings", listOf("settings")),
    COLLECTIONS("collections"),
    COLLECTION("collection"),
    WATCH("watch"),
    DYNAMIC_LINK("dynamicLink"),
    INVALID("");

    /**
     * data is mutable state on the enum constant, so each target holds one value for the whole
     * process, the last one set.
     */
    var data: String? = null
}
