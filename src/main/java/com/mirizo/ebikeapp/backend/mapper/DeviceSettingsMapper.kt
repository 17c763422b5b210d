/*
 * Converts a DeviceSettings entity, together with its Device, to and from an XML document. The
 * root is SettingInformation, with a GeneralInformation section and a SettingValues section.
 * generateXML takes the unit attribute and the unit GUID from the Device, identity and dates from
 * the settings, and one element per setting value. fromXML requires exactly one GeneralInformation
 * element whose unit attribute resolves to an EoxDeviceType, then reads each value by tag name
 * with defaults. It returns null for any failure instead of throwing. The functions keep no state
 * and can be called in any order.
 */
package com.mirizo.ebikeapp.backend.mapper

import android.util.Log
import android.util.Xml
import com.mirizo.core.type.Language
import com.mirizo.core.type.LightMode
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.db.entity.unitType
import com.mirizo.ebikeapp.utils.file.XMLUtil
import java.io.StringWriter

class DeviceSettingsMapper {
    companion object{
        const val TAG = "DeviceSettingsMapper"
        const val XML_FILE_PREFIX = "devicesettings"
        const val XML_FILE_SUFFIX = ".ssf"
        //************************ Import from XML ******************************
        fun fromXML(xmlString: String): DeviceSettings?{
            // This stays null unless construction below completes, so any exception leads to the
            // null returned at the end.
            var settings: DeviceSettings? = null
            try{
                val xmlDoc = XMLUtil.getDocument(xmlString)
                // A device file has no GeneralInformation element and fails here with a count of
                // 0.
                val nodeList = xmlDoc.getElementsByTagName("GeneralInformation")
                if (nodeList.length != 1){
                    val text = "XML ist kein DeviceSettings"
                    Log.d(TAG, text)
                    return null
                }
                if (nodeList.length == 1) {
                    // check mit unit type
                    val unittypenode = nodeList.item(0)
                    // If the unit attribute is missing, getNamedItem returns null and reading
                    // nodeValue throws a NullPointerException, which the catch turns into a null
                    // result.
                    val unitTypeAttr = unittypenode.attributes.getNamedItem("unit")
                    val unitType = unitTypeAttr.nodeValue
                    // The unit must resolve to an EoxDeviceType, otherwise the import is rejected.
                    // generateXML writes it from device.unitType.
                    val eoxDeviceType = EoxDeviceType.fromUnitType(unitType)
                    if (eoxDeviceType == null) {
                        val text = "unittype ungültig"
                        Log.d("DeviceSettingsMapper", text)
                        return null
                    }
                }

                // The exported unitGUID becomes deviceGUID, which links the settings to their
                // device.
                val guid = XMLUtil.getValue(xmlDoc, "GUID", "0")
                val unitGuid = XMLUtil.getValue(xmlDoc, "unitGUID", "0")
                val modificationdate = XMLUtil.getValue(xmlDoc, "modificationDate", 0).toLong()
                val modificationDateDeviceSync = XMLUtil.getValue(xmlDoc,"modificationDateDeviceSync",0).toLong()
                // Kotlin's String.toBoolean is true only for "true" in any letter case, so a value
                // such as "1" reads as false. Missing flags default to true, except
                // calibrateAltitude.
                val assistLevelPopup = XMLUtil.getValue(xmlDoc, "assistLevelPopup", "true").toBoolean()
                val contrast = XMLUtil.getValue(xmlDoc, "contrast", 2).toInt()
                // Language and light mode are stored by matchCode, the same code generateXML
                // writes.
                val language = Language.fromValue(XMLUtil.getValue(xmlDoc, "language", Language.ENGLISH.matchCode))
                val lightStatusPopup = XMLUtil.getValue(xmlDoc, "lightStatusPopup", "true").toBoolean()
                val systemTone = XMLUtil.getValue(xmlDoc, "systemTone", "true").toBoolean()
                val globalMessages = XMLUtil.getValue(xmlDoc, "globalMessages", "true").toBoolean()
                val lightMode = LightMode.fromValue(XMLUtil.getValue(xmlDoc, "lightMode", LightMode.MANUAL.matchCode))
                val buttonTone = XMLUtil.getValue(xmlDoc, "buttonTone", "true").toBoolean()
                val actualAltitude = XMLUtil.getValue(xmlDoc, "actualAltitude", 0.0f).toFloat()
                val calibrateAltitude = XMLUtil.getValue(xmlDoc, "calibrateAltitude", "false").toBoolean()

                // The default is a JSON layout string with BCType eBCSegmented and eighteen
                // display items numbered 1 to 18. It is stored as text and not parsed here.
                val bcPageDefinition = XMLUtil.getValue(xmlDoc, "bcPageDefinition", "{\"BCType\":\"eBCSegmented\",\"tripDistancePosition\":1,\"rideTimePosition\":2,\"averageSpeedPosition\":3,\"maximumSpeedPosition\":4,\"temperaturePosition\":5,\"cadencePosition\":6,\"actualPowerPosition\":7,\"assistLevelPosition\":8,\"estimatedRangePosition\":9,\"batteryPosition\":10,\"assistLevelEstimatedRangePosition\":11,\"lightPosition\":12,\"actualHeartratePosition\":13,\"caloriesPosition\":14,\"datePosition\":15,\"clockPosition\":16,\"powerComparePosition\":17,\"navigationPosition\":18}")

                settings = DeviceSettings(
                    guid = guid,
                    modificationDate = modificationdate,
                    modificationDateDeviceSync = modificationDateDeviceSync,
                    actualAltitude = actualAltitude,
                    assistLevelPopup = assistLevelPopup,
                    bcPageDefinition = bcPageDefinition,
                    buttonTone = buttonTone,
                    calibrateAltitude = calibrateAltitude,
                    contrast = contrast,
                    deviceGUID = unitGuid,
                    globalMessages = globalMessages,
                    language = language,
                    lightMode = lightMode,
                    lightStatusPopup = lightStatusPopup,
                    systemTone = systemTone,
                )
            } catch (e: Exception) {
                // The full input is logged. Because nothing is rethrown, the method continues to
                // return the still-null settings.
                Log.i("DeviceSettingsMapper", "fromXML Exception: ${e.message}, xml: $xmlString")
            }
            return settings
        }

        //************************ Export to XML ******************************
        fun generateXML(devicesettings: DeviceSettings, device: Device):String{
            val writer = StringWriter()
            // The time is read once, before serializing, and is exported as FileDate. fromXML does
            // not read FileDate back.
            val fileDate = System.currentTimeMillis()

            try {
                val eventSerializer= Xml.newSerializer()

                // Set the output stream for the serializer
                eventSerializer.setOutput(writer)

                // Start the document
                eventSerializer.startDocument("UTF-8", true)

                // Start the root element
                eventSerializer.startTag(null, "SettingInformation")

                // XmlSerializer accepts attributes only directly after startTag, so both
                // attributes must come before the first child element.
                eventSerializer.startTag(null, "GeneralInformation")
                val unitType = device.unitType
                eventSerializer.attribute(null, "unit", unitType)
                // The serialNumber attribute carries device.guid, and fromXML reads only the unit
                // attribute.
                eventSerializer.attribute(null, "serialNumber", device.guid)

                // Add inner elements
                XMLUtil.addTag(eventSerializer,"GUID",devicesettings.guid)
                // Taken from device.guid, so the settings' own deviceGUID is not what gets exported.
                XMLUtil.addTag(eventSerializer,"unitGUID",device.guid)
                // The settings' own modificationDate goes into GeneralInformation, while the
                // device-sync date goes into SettingValues below.
                XMLUtil.addTag(eventSerializer,"modificationDate",devicesettings.modificationDate.toString())
                XMLUtil.addTag(eventSerializer,"FileDate", XMLUtil.convertDateToString(fileDate))

                // End inner element
                eventSerializer.endTag(null, "GeneralInformation")

                // Start inner element
                eventSerializer.startTag(null, "SettingValues")

                // Add inner elements
                XMLUtil.addTag(eventSerializer,"modificationDateDeviceSync",devicesettings.modificationDateDeviceSync.toString())
                XMLUtil.addTag(eventSerializer,"assistLevelPopup",devicesettings.assistLevelPopup.toString())
                XMLUtil.addTag(eventSerializer,"contrast",devicesettings.contrast.toString())
                // Enum-like settings are written as their matchCode so that fromValue can resolve
                // them on import.
                XMLUtil.addTag(eventSerializer,"language",devicesettings.language.matchCode)
                XMLUtil.addTag(eventSerializer,"lightStatusPopup",devicesettings.lightStatusPopup.toString())
                XMLUtil.addTag(eventSerializer,"systemTone",devicesettings.systemTone.toString())
                XMLUtil.addTag(eventSerializer,"globalMessages",devicesettings.globalMessages.toString())
                XMLUtil.addTag(eventSerializer,"lightMode",devicesettings.lightMode.matchCode)
                XMLUtil.addTag(eventSerializer,"buttonTone",devicesettings.buttonTone.toString())
                XMLUtil.addTag(eventSerializer,"actualAltitude",devicesettings.actualAltitude.toString())
                XMLUtil.addTag(eventSerializer,"calibrateAltitude",devicesettings.calibrateAltitude.toString())
                // The layout string is written as element text, and the serializer escapes it as
                // needed.
                XMLUtil.addTag(eventSerializer,"bcPageDefinition",devicesettings.bcPageDefinition)

                // End the inner element
                eventSerializer.endTag(null, "SettingValues")

                // End the root element and the document
                eventSerializer.endTag(null, "SettingInformation")
                eventSerializer.endDocument()
                // The flush moves buffered output into the writer before its text is returned.
                eventSerializer.flush()
            } catch (e: Exception) {
                // Errors are logged and passed on, so the caller never gets incomplete XML.
                e.printStackTrace()
                Log.i("DeviceSettingsMapper", "generateXML Exception: ${e.message}")
                // The exception is rethrown after logging, unlike fromXML, which swallows its
                // errors.
                throw e
            }
            return writer.toString()
        }

    }
}
