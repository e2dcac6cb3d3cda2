/*
 * Builds the provider query string from the family name and the optional weight and italic values.
 */
package app.font

/**
 * The query that the Google Fonts provider takes for FontRequest: the family name, then the
 * weight and the italic axis where given, e.g. "name=Roboto&weight=700&italic=0.0".
 */
class FontQuery(private val name: String, private val weight: Int? = null, private val italic: Float? = null) {
    /**
     * The name is appended unencoded; e.g. "Lato" with weight 700 and no italic gives
     * "name=Lato&weight=700", and italic 1f adds "&italic=1.0".
     */
    fun toQuery(): String = buildString {
        append("name=").append(name)
        weight?.let { append("&weight=").append(it) }
        italic?.let { append("&italic=").append(it) }
    }
}
