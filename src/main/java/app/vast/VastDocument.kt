/*
 * Wraps a parsed VAST XML DOM and answers questions about it through XPath. It reports which ads
 * the document holds, whether they are wrapper or inline ads, the ad tag URI, the root error
 * element, ad sequence numbers and the VAST version. Each query builds its own XPath from
 * XPathFactory, so the document is the only shared state. Most queries catch their failures, print
 * the stack trace and return a default such as -1, an empty list or null.
 */
package app.vast

import app.xml.XmlTools
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory

class VastDocument(val vastDocument: Document) {

    /**
     * Holds the same reference as vastDocument, and every query below reads vastDocument.
     */
    val document: Document = vastDocument
    /**
     * A path starting with // matches at any depth, while /VAST/Error matches only an Error
     * element directly under the root VAST element.
     */
    val adXPath = "//Ad"
    val errorXPath = "/VAST/Error"
    val inLineXPath = "//InLine"
    val wrapperXPath = "//Wrapper"
    val vastAdTagUriXPath = "//VASTAdTagURI"


    constructor(xmlDocument: String) : this(XmlTools.stringToDocument(xmlDocument)) {
    }

    constructor(xmlNode: Node) : this(XmlTools.nodeToDocument(xmlNode)) {
    }

    // 1 for a wrapper ad, 0 for an inline ad, -1 when neither is present
    fun getAdType(): Int {
        val xpFactory = XPathFactory.newInstance()
        val xPath = xpFactory.newXPath()
        var adType = -1
        try {
            // Wrapper is checked first, so a document that holds both Wrapper and InLine elements
            // reports 1.
            if (xPath.evaluate(wrapperXPath, vastDocument, XPathConstants.NODE) != null) adType = 1 else if (xPath.evaluate(inLineXPath, vastDocument, XPathConstants.NODE) != null) adType = 0
        } catch (e: XPathExpressionException) {
            e.printStackTrace()
        }
        return adType
    }

    fun getAdNodes(): MutableList<Node> {
        val xpFactory = XPathFactory.newInstance()
        val xPath = xpFactory.newXPath()
        val returnList = mutableListOf<Node>()
        try {
            // Copies the NodeList into a new list; with no Ad elements the range 0..-1 is empty
            // and the result is an empty list.
            val nodes = xPath.evaluate(adXPath, vastDocument, XPathConstants.NODESET) as NodeList
            for (i in 0..nodes.length - 1) {
                val node = nodes.item(i)
                returnList.add(node)
            }
        } catch (e: XPathExpressionException) {
            e.printStackTrace()
        }
        return returnList
    }

    fun getVastAdTagUri(): String? {
        val xpFactory = XPathFactory.newInstance()
        val xPath = xpFactory.newXPath()
        var vastAdTagUri: String? = null
        try {
            (xPath.evaluate(vastAdTagUriXPath, getAdNodes().get(0), XPathConstants.NODE) as Node?)?.let {
                vastAdTagUri = XmlTools.nodeToString(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return vastAdTagUri
    }

    // 2 when the document holds more than one ad, otherwise the ad type
    fun getAdStructure(): Int {
        val adStructure: Int
        // Example: three Ad elements give 2 without checking their types, while a single wrapper
        // ad gives 1 through getAdType.
        if (getAdNodes().size > 1) {
            adStructure = 2
        } else {
            adStructure = getAdType()
        }
        return adStructure
    }

    fun getErrorText(): String? {
        val xpFactory = XPathFactory.newInstance()
        val xPath = xpFactory.newXPath()

        var errorText: String? = null

        try {
            (xPath.evaluate(errorXPath, vastDocument, XPathConstants.NODE) as Node?)?.let {
                errorText = XmlTools.nodeToString(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return errorText
    }

    fun parseSequence(node: Node): Int? {
        // With no sequence attribute, versionNode is null and the method returns null.
        val versionNode = node.attributes.getNamedItem("sequence")
        var sequence: Int? = null

        try {
            // A value that is not an integer throws NumberFormatException, which is swallowed, so
            // it yields null just as a missing attribute does.
            sequence = versionNode?.nodeValue?.toInt()
        } catch (e: NumberFormatException) {
        }
        return sequence
    }

    /**
     * Unlike the other queries, this one lets an XPathExpressionException from evaluating /VAST
     * reach the caller. Only failures while reading the version attribute are swallowed, which
     * leaves the result null.
     */
    @Throws(XPathExpressionException::class)
    fun getVastVersion(): String? {
        val xpFactory = XPathFactory.newInstance()
        val xPath = xpFactory.newXPath()
        val list = xPath.evaluate("/VAST", vastDocument, XPathConstants.NODESET) as NodeList?
        var version: String? = null

        list?.let {
            try {
                version = XmlTools.attributeValue(list.item(0), "version")
            } catch (e: Exception) {
            }
        }

        return version
    }

    override fun toString(): String {
        return XmlTools.xmlDocumentToString(vastDocument)
    }


}
