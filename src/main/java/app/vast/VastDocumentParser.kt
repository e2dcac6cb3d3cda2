/*
 * Answers questions about one parsed VAST document through XPath queries, and each property runs
 * its query again on every read. Every expression starts with //, so it searches the whole
 * document and takes matches in document order. Single values come from the first match and lists
 * from all matches, each as the node's trimmed text.
 */
package app.vast

import app.ads.EventType
import app.ads.MediaFile
import app.ads.UniversalAdId
import app.xml.XmlTools
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory

/**
 * Reads the parts of one ad level (wrapper or inline) out of its VAST document.
 */
class VastDocumentParser(val document: Document) {

    private val xPath = XPathFactory.newInstance().newXPath()

    private fun nodes(expression: String): List<Node> {
        val list = xPath.evaluate(expression, document, XPathConstants.NODESET) as NodeList
        return (0 until list.length).map { list.item(it) }
    }

    /**
     * A node with empty text still yields "" here, whereas texts drops empty entries, so an empty
     * Impression adds no URL.
     */
    private fun text(expression: String): String? = nodes(expression).firstOrNull()?.let { XmlTools.nodeToString(it) }

    /**
     * Returns a new mutable list on each call, so callers may add to it without changing the
     * parser.
     */
    private fun texts(expression: String): MutableList<String> =
        nodes(expression).map { XmlTools.nodeToString(it) }.filter { it.isNotEmpty() }.toMutableList()

    /**
     * Attribute reads yield null when the element or the attribute is absent.
     */
    val adId: String? get() = nodes("//Ad").firstOrNull()?.let { XmlTools.attributeValue(it, "id") }

    val adSystem: String? get() = text("//AdSystem")

    val adTitle: String? get() = text("//AdTitle")

    val universalAdId: UniversalAdId get() = UniversalAdId(text("//UniversalAdId"))

    val impressions: MutableList<String> get() = texts("//Impression")

    val errorUrls: MutableList<String> get() = texts("//Error")

    val isLinear: Boolean get() = nodes("//Linear").isNotEmpty()

    val duration: String? get() = text("//Linear/Duration")

    val skipOffset: String? get() = nodes("//Linear").firstOrNull()?.let { XmlTools.attributeValue(it, "skipoffset") }

    /**
     * A width or height that is missing or not an integer becomes 0.
     */
    val mediaFiles: List<MediaFile>
        get() = nodes("//MediaFile").map {
            MediaFile(
                XmlTools.nodeToString(it),
                XmlTools.attributeValue(it, "type"),
                XmlTools.attributeValue(it, "width")?.toIntOrNull() ?: 0,
                XmlTools.attributeValue(it, "height")?.toIntOrNull() ?: 0
            )
        }

    val clickThrough: String? get() = text("//VideoClicks/ClickThrough")

    val clickTrackings: List<String> get() = texts("//VideoClicks/ClickTracking")

    /**
     * The Linear's tracking URLs by event; events the player does not report are left out.
     */
    val trackingEvents: Map<EventType, List<String>>
        get() = nodes("//Linear/TrackingEvents/Tracking")
            .mapNotNull { node ->
                val type = EventType.entries.firstOrNull { it.name == XmlTools.attributeValue(node, "event") }
                // An event matches only when its attribute equals an entry's name exactly, case
                // included. Unmatched or missing events are dropped, and repeated events collect
                // into one list in document order.
                type?.let { it to XmlTools.nodeToString(node) }
            }
            .groupBy({ it.first }, { it.second })
}
