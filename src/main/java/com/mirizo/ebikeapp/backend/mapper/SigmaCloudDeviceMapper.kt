/*
 * Maps a SigmaCloudDevice to and from a small XML document rooted at Device. fromXML copies only
 * the type and GUID tags into a new device. generateXML writes the device's unitGUID as both GUID
 * and serialNumber, alongside fixed values for type, externalName and defaultContrast. Neither
 * method throws: failures are logged or printed, and the partly filled object or partly written
 * text is returned.
 */
package com.mirizo.ebikeapp.backend.mapper

import android.util.Log
import android.util.Xml
import com.mirizo.ebikeapp.backend.cloud.SigmaCloudDevice
import com.mirizo.ebikeapp.utils.file.XMLUtil
import java.io.StringWriter
import org.xmlpull.v1.XmlSerializer

class SigmaCloudDeviceMapper {

    companion object {
        const val TAG = "SigmaCloudDeviceMapper"
        const val XML_FILE_PREFIX = "device"
        const val XML_FILE_SUFFIX = ".sdf"
        const val UNIT_TYPE = "EOX"
        const val EXTERNAL_NAME = "EOX"

        /**
         * Always returns a device. If getDocument throws, type and unitGUID keep whatever the
         * SigmaCloudDevice constructor gave them. If it succeeds, each getValue call is given an
         * empty string as its fallback.
         */
        fun fromXML(xmlString: String):SigmaCloudDevice{

            val device = SigmaCloudDevice()

            try {
                val document = XMLUtil.getDocument(xmlString)

                device.type = XMLUtil.getValue(document,"type", "")
                device.unitGUID = XMLUtil.getValue(document,"GUID", "")
            } catch (e: Exception){
                Log.i(TAG,"fromXML Exception: "+e.message+", xml: "+xmlString)
            }

            return device
        }

        fun generateXML(device: SigmaCloudDevice):String{
            val writer = StringWriter()
            try {
                val serializer: XmlSerializer = Xml.newSerializer()
                serializer.setOutput(writer)
                serializer.startDocument("UTF-8", true)

                serializer.startTag(null, "Device")

                serializer.startTag(null, "GUID")
                serializer.text(device.unitGUID)
                serializer.endTag(null, "GUID")

                serializer.startTag(null, "modificationDate")
                serializer.text(device.modificationDate.toString())
                serializer.endTag(null, "modificationDate")

                serializer.startTag(null, "serialNumber")
                serializer.text(device.unitGUID)
                serializer.endTag(null, "serialNumber")

                // softwareRevision and memoryMapVersion are written as empty elements with no
                // text.
                serializer.startTag(null, "softwareRevision")
                serializer.endTag(null, "softwareRevision")

                serializer.startTag(null, "memoryMapVersion")
                serializer.endTag(null, "memoryMapVersion")

                serializer.startTag(null, "externalName")
                serializer.text(EXTERNAL_NAME)
                serializer.endTag(null, "externalName")

                serializer.startTag(null, "defaultContrast")
                serializer.text("0")
                serializer.endTag(null, "defaultContrast")

                // The type tag carries UNIT_TYPE rather than device.type, so every generated
                // document names the same type whatever the device held.
                serializer.startTag(null, "type")
                serializer.text(UNIT_TYPE)
                serializer.endTag(null, "type")

                serializer.endTag(null, "Device")

                serializer.endDocument()
                serializer.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Returning from finally hands back the writer's contents even after an exception,
                // possibly an empty or unfinished document.
                return writer.toString()
            }
        }
    }
}
