/*
 * Parses XML text into a DOM Document and reads element text and attribute values from it. The
 * optional lookups log any failure and return null, and the default-value wrappers put a fallback
 * in place of that null. It also writes simple text elements through an XmlSerializer. It converts
 * between epoch milliseconds and a fixed English date text using one shared formatter.
 */
package com.mirizo.ebikeapp.utils.file

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Locale

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Document
import org.w3c.dom.NamedNodeMap
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import org.xmlpull.v1.XmlSerializer

class XMLUtil {
    companion object {
        const val TAG = "XMLUtil"
        /**
         * Locale.US keeps day and month names in English whatever the device locale is, so strings
         * written by convertDateToString parse back in convertDateStringToMilliseconds.
         */
        private const val DATE_FORMAT = "EEE MMM dd HH:mm:ss 'GMT'Z yyyy"
        private val DATE_FORMATTER = SimpleDateFormat(DATE_FORMAT, Locale.US)

        fun getDocument(xmlString: String): Document {
            val factory = DocumentBuilderFactory.newInstance()
            // keep entities declared in the document from being expanded
            factory.isExpandEntityReferences = false
            val builder = factory.newDocumentBuilder()
            return builder.parse(InputSource(xmlString.reader()))
        }

        fun getNamedNodeValue(node: NamedNodeMap, nodeName: String, default: String): String {
            return getNamedNodeOptValue(node, nodeName) ?: run {
                default
            }
        }

        fun getNamedNodeOptValue(node: NamedNodeMap, nodeName: String): String? {
            return try {
                // A missing attribute makes getNamedItem return null. The exception that follows
                // is caught below and reported as a null result.
                node.getNamedItem(nodeName).nodeValue.toString()
            } catch (e: Exception) {
                Log.d(TAG, "getNamedNodeOptValue error: ${e.message}, nodeName: $nodeName, node: $node")
                null
            }
        }

        fun getValue(ele: Document, tagName: String, default: Any): String {
            return getOptValue(ele, tagName) ?: run {
                default.toString()
            }
        }

        fun getOptValue(ele: Document, tagName: String): String? {
            return getStringOptValue(ele, tagName)
        }

        private fun getStringOptValue(ele: Document, tagName: String): String? {
            try {
                val list = ele.getElementsByTagName(tagName)
                if (list != null && list.length > 0) {
                    // Only the first matching element's first child node is read, so
                    // <speed>25</speed> yields "25". An empty element has no child and falls into
                    // the catch, giving null.
                    return list.item(0).firstChild.nodeValue
                }
            } catch (e: Exception) {
                Log.d(TAG, "getStringOptValue error: ${e.message}")
            }
            return null
        }

        fun getList(ele: Document, tagName: String): NodeList {
            return ele.getElementsByTagName(tagName)
        }

        fun addTag(xmlSerializer: XmlSerializer, name: String, text: String) {
            xmlSerializer.startTag(null, name)
            xmlSerializer.text(text)
            xmlSerializer.endTag(null, name)
        }

        fun convertDateToString(dateInMilliseconds: Long): String {
            return DATE_FORMATTER.format(dateInMilliseconds).toString()
        }

        fun convertDateStringToMilliseconds(dateString: String): Long {
            // Unparseable text and a null parse result both give 0.
            return try { DATE_FORMATTER.parse(dateString)?.time ?: 0 } catch (e: Exception) { 0 }
        }
    }
}
