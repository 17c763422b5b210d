/*
 * Turns a Device entity into a standalone UTF-8 XML document with a Device root, and reads such a
 * document back. generateXML writes the unit type first, then one child element per Device field
 * as text, with enum fields written as their numeric values. fromXML requires exactly one Device
 * element and a type that resolves to an EoxDeviceType. It then rebuilds each field from the tag
 * of the same name, falling back to fixed defaults. Both functions live in the companion object
 * and keep no state between calls, so neither depends on the other having run.
 */
package com.mirizo.ebikeapp.backend.mapper

import android.util.Log
import android.util.Xml
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.unitType
import com.mirizo.ebikeapp.utils.file.XMLUtil
import com.mirizo.hmilib.model.GeneralInformation
import java.io.StringWriter

class DeviceMapper {
    companion object{
        const val TAG = "DeviceMapper"
        const val XML_FILE_PREFIX = "device"
        const val XML_FILE_SUFFIX = ".sdf"
        //************************ Import from XML ******************************
        fun fromXML(xmlString: String): Device?{
            // Every failure inside the parse, including a malformed string or a value that cannot
            // be converted, ends in the catch below, so callers only ever see a Device or null.
            try{
                val xmlDoc = XMLUtil.getDocument(xmlString)

                // Counts Device elements in the whole document: a settings file, whose elements
                // are SettingInformation and GeneralInformation, yields 0 and is rejected, and so
                // does a file with two Device elements.
                val deviceElement = xmlDoc.getElementsByTagName("Device")
                if (deviceElement.length != 1){
                    val text = "XML ist kein Device"
                    Log.d(TAG, text)
                    return null
                }
                if (deviceElement.length == 1) {
                    // check mit unit type
                    val unitType = XMLUtil.getValue(xmlDoc, "type", "")
                    // The "type" value must resolve to an EoxDeviceType, otherwise the import is
                    // rejected. generateXML writes this tag from unitType.
                    val eoxDeviceType = EoxDeviceType.fromUnitType(unitType)
                    // An unknown or empty unit type rejects the whole import, even when every
                    // other tag is present.
                    if (eoxDeviceType == null) {
                        val text = "unittype ungültig"
                        Log.d("DeviceSettingsMapper", text)
                        return null
                    }
                }

                // Missing tags get defaults rather than failing: GUID becomes "0",
                // modificationDate 0, the enum codes -1 before fromValue, and the version, level
                // and power fields 1. The name comes from getOptValue, which pairs with
                // generateXML writing the name tag only when the name is set.
                return Device(
                    guid = XMLUtil.getValue(xmlDoc, "GUID", "0"),
                    modificationDate = XMLUtil.getValue(xmlDoc, "modificationDate", 0).toLong(),
                    name = XMLUtil.getOptValue(xmlDoc, "name"),
                    hmiModel = GeneralInformation.HmiModel.fromValue(
                        XMLUtil.getValue(xmlDoc, "hmiModel", -1).toInt()),
                    serialNumber = XMLUtil.getValue(xmlDoc, "serialNumber", -1).toString(),
                    manufacturer = GeneralInformation.Manufacturer.fromValue(
                        XMLUtil.getValue(xmlDoc, "manufacturer", -1).toInt()),
                    motorType = XMLUtil.getValue(xmlDoc, "motorType", -1).toInt(),
                    hmiBootloaderMajor = XMLUtil.getValue(xmlDoc, "hmiBootloaderMajor", 1).toInt(),
                    hmiBootloaderMinor = XMLUtil.getValue(xmlDoc, "hmiBootloaderMinor", 1).toInt(),
                    hmiFwVersionMajor = XMLUtil.getValue(xmlDoc, "hmiFwVersionMajor", 1).toInt(),
                    hmiFwVersionMinor = XMLUtil.getValue(xmlDoc, "hmiFwVersionMinor", 1).toInt(),
                    hmiHwVersionMajor = XMLUtil.getValue(xmlDoc, "hmiHwVersionMajor", 1).toInt(),
                    hmiHwVersionMinor = XMLUtil.getValue(xmlDoc, "hmiHwVersionMinor", 1).toInt(),
                    ebcType = GeneralInformation.EbcType.fromValue(
                        XMLUtil.getValue(xmlDoc, "ebcType", -1).toInt()),
                    ebcBootloaderMajor = XMLUtil.getValue(xmlDoc, "ebcBootloaderMajor", 1).toInt(),
                    ebcBootloaderMinor = XMLUtil.getValue(xmlDoc, "ebcBootloaderMinor", 1).toInt(),
                    ebcFwVersionMajor = XMLUtil.getValue(xmlDoc, "ebcFwVersionMajor", 1).toInt(),
                    ebcFwVersionMinor = XMLUtil.getValue(xmlDoc, "ebcFwVersionMinor", 1).toInt(),
                    ebcHwVersionMajor = XMLUtil.getValue(xmlDoc, "ebcHwVersionMajor", 1).toInt(),
                    ebcHwVersionMinor = XMLUtil.getValue(xmlDoc, "ebcHwVersionMinor", 1).toInt(),
                    availableAssistLevels = XMLUtil.getValue(xmlDoc, "availableAssistLevels", 1).toInt(),
                    availableFrontGearLevels = XMLUtil.getValue(xmlDoc, "availableFrontGearLevels", 1).toInt(),
                    lightAvailable = XMLUtil.getValue(xmlDoc, "lightAvailable", 1).toBoolean(),
                    altitudeSensorAvailable = XMLUtil.getValue(xmlDoc, "altitudeSensorAvailable", 1).toBoolean(),
                    temperatureSensorAvailable = XMLUtil.getValue(xmlDoc, "temperatureSensorAvailable", 1).toBoolean(),
                    availableRearGearLevels = XMLUtil.getValue(xmlDoc, "availableRearGearLevels", 1).toInt(),
                    maximumMotorPower = XMLUtil.getValue(xmlDoc, "maximumMotorPower", 1).toFloat()
                )
            } catch (e: Exception) {
                // The complete input XML is written to the log together with the message, which
                // helps trace which file failed.
                Log.i("DeviceSettingsMapper", "fromXML Exception: ${e.message}, xml: $xmlString")
                // Null here is the same result as a document that is not a Device, so callers
                // cannot tell a broken file from a wrong file type.
                return null
            }
        }

        //************************ Export to XML ******************************
        fun generateXML(device: Device):String{
            // Created outside the try, so the written text can be returned after it.
            val writer = StringWriter()

            // Android's XmlSerializer writes into the StringWriter. startDocument with true adds
            // standalone="yes" to the declaration.
            try {
                val eventSerializer= Xml.newSerializer()

                // Set the output stream for the serializer
                eventSerializer.setOutput(writer)

                // Start the document
                eventSerializer.startDocument("UTF-8", true)

                // Start the root element
                eventSerializer.startTag(null, "Device")

                // The unit type is an extension property on Device and is written first. It is
                // what fromXML validates before reading anything else.
                val unitType = device.unitType
                // A device without a unit type throws here. The catch below passes the exception
                // on to the caller.
                XMLUtil.addTag(eventSerializer, "type", unitType!!)

                // Add inner elements
                XMLUtil.addTag(eventSerializer,"GUID",device.guid)
                // The Long is written in decimal so that fromXML can read it back with toLong.
                XMLUtil.addTag(eventSerializer,"modificationDate",device.modificationDate.toString())
                // With no name, the tag is left out entirely rather than written empty.
                device.name?.let { XMLUtil.addTag(eventSerializer,"name",it) }
                // Enums are stored as their numeric value, and fromXML maps the number back
                // through the matching fromValue.
                XMLUtil.addTag(eventSerializer,"hmiModel",device.hmiModel.value.toString())
                XMLUtil.addTag(eventSerializer,"serialNumber",device.serialNumber)
                XMLUtil.addTag(eventSerializer,"manufacturer",device.manufacturer.value.toString())
                XMLUtil.addTag(eventSerializer,"motorType",device.motorType.toString())
                XMLUtil.addTag(eventSerializer,"hmiBootloaderMajor",device.hmiBootloaderMajor.toString())
                XMLUtil.addTag(eventSerializer,"hmiBootloaderMinor",device.hmiBootloaderMinor.toString())
                XMLUtil.addTag(eventSerializer,"hmiFwVersionMajor",device.hmiFwVersionMajor.toString())
                XMLUtil.addTag(eventSerializer,"hmiFwVersionMinor",device.hmiFwVersionMinor.toString())
                XMLUtil.addTag(eventSerializer,"hmiHwVersionMajor",device.hmiHwVersionMajor.toString())
                XMLUtil.addTag(eventSerializer,"hmiHwVersionMinor",device.hmiHwVersionMinor.toString())
                XMLUtil.addTag(eventSerializer,"ebcType",device.ebcType.value.toString())
                XMLUtil.addTag(eventSerializer,"ebcBootloaderMajor",device.ebcBootloaderMajor.toString())
                XMLUtil.addTag(eventSerializer,"ebcBootloaderMinor",device.ebcBootloaderMinor.toString())
                XMLUtil.addTag(eventSerializer,"ebcFwVersionMajor",device.ebcFwVersionMajor.toString())
                XMLUtil.addTag(eventSerializer,"ebcFwVersionMinor",device.ebcFwVersionMinor.toString())
                XMLUtil.addTag(eventSerializer,"ebcHwVersionMajor",device.ebcHwVersionMajor.toString())
                XMLUtil.addTag(eventSerializer,"ebcHwVersionMinor",device.ebcHwVersionMinor.toString())
                XMLUtil.addTag(eventSerializer,"availableAssistLevels",device.availableAssistLevels.toString())
                XMLUtil.addTag(eventSerializer,"availableFrontGearLevels",device.availableFrontGearLevels.toString())
                // Booleans are written as "true" or "false" through Kotlin's toString.
                XMLUtil.addTag(eventSerializer,"lightAvailable",device.lightAvailable.toString())
                XMLUtil.addTag(eventSerializer,"altitudeSensorAvailable",device.altitudeSensorAvailable.toString())
                XMLUtil.addTag(eventSerializer,"temperatureSensorAvailable",device.temperatureSensorAvailable.toString())
                XMLUtil.addTag(eventSerializer,"availableRearGearLevels",device.availableRearGearLevels.toString())
                // The Float is written with Kotlin's toString, for example "250.0", and read back
                // with toFloat.
                XMLUtil.addTag(eventSerializer,"maximumMotorPower",device.maximumMotorPower.toString())

                // End the root element
                eventSerializer.endTag(null, "Device")

                // End the document
                eventSerializer.endDocument()
                // The flush pushes any buffered output into the writer before its text is taken
                // below.
                eventSerializer.flush()
            } catch (e: Exception) {
                // Errors are logged and passed on, so the caller never gets incomplete XML.
                e.printStackTrace()
                // The rethrow keeps the original exception type, so the caller handles the failure
                // instead of receiving a string.
                throw e
            }
            // The result holds the whole document only if every step above succeeded.
            return writer.toString()
        }

    }
}
