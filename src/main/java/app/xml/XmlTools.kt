/*
 * Converts between XML text, DOM documents and node values. Each call creates new default JAXP
 * factories.
 */
package app.xml

import org.w3c.dom.Document
import org.w3c.dom.Node
import java.io.StringReader
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.xml.sax.InputSource

object XmlTools {

    /**
     * The default builder isn't namespace aware, and malformed input throws from parse.
     */
    fun stringToDocument(xml: String): Document =
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(xml)))

    /**
     * A new document with a copy of the node as its root.
     */
    fun nodeToDocument(node: Node): Document {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
        // importNode with deep=true copies the node and its subtree into the new document, leaving
        // the source untouched.
        document.appendChild(document.importNode(node, true))
        return document
    }

    /**
     * The node's text, trimmed.
     */
    fun nodeToString(node: Node): String = node.textContent.trim()

    /**
     * Nodes other than elements have no attribute map, so they give null, as does a missing
     * attribute.
     */
    fun attributeValue(node: Node, name: String): String? = node.attributes?.getNamedItem(name)?.nodeValue

    fun xmlDocumentToString(document: Document): String {
        val writer = StringWriter()
        // The identity transformer writes the document as it is, with an XML declaration by
        // default.
        TransformerFactory.newInstance().newTransformer().transform(DOMSource(document), StreamResult(writer))
        return writer.toString()
    }
}
