/*
 * Converts a Settings entity to and from an XML document whose root SettingInformation holds a
 * GeneralInformation header and a SettingValues block. generateXML writes each value under the tag
 * name that fromXML later looks up. FileDate and unitGUID are written but never read back. fromXML
 * accepts a document only if it has exactly one GeneralInformation element whose unit attribute is
 * EOX, and generateXML always writes that attribute. Neither method throws: fromXML then yields
 * null, and generateXML returns whatever text was written so far.
 */
package com.mirizo.ebikeapp.backend.mapper

import android.util.Log
import android.util.Xml
import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.DateFormat
import com.mirizo.core.type.Gender
import com.mirizo.core.type.HrMaxOption
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.WeightUnit
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.utils.file.XMLUtil
import java.io.StringWriter
import org.xmlpull.v1.XmlSerializer

class SettingsMapper {

    companion object {
        const val TAG = "SettingsMapper"
        const val XML_FILE_PREFIX = "settings"
        const val XML_FILE_SUFFIX = ".ssf"

        /**
         * profile is assigned only after every value has been read, so a failed header check or an
         * exception anywhere in the try gives null. Each read passes its own fallback value to
         * XMLUtil.getValue, and the enum fields go through each type's fromValue using the
         * matchCode of a default constant.
         */
        fun fromXML(xmlString: String): Settings? {
            var profile:Settings? = null
            try {
                val document = XMLUtil.getDocument(xmlString)

                // First check if it is a settings
                var rootTags = document.getElementsByTagName("GeneralInformation")
                // Zero GeneralInformation elements reject the document, and so do two or more. If
                // the single element has no unit attribute, getNamedItem yields null and reading
                // nodeValue throws. The catch turns that into a null result.
                if(rootTags.length==1){
                    var unitType = rootTags.item(0).attributes.getNamedItem("unit").nodeValue;
                    if(unitType!="EOX"){
                        Log.d(TAG,"Settings sind nicht vom unitType EOX")
                        return null;
                    }
                } else {
                    Log.d(TAG,"XML ist kein Settings")
                    return null
                }

                var guid = XMLUtil.getValue(document,"GUID", "0")
                // Both timestamps are converted with toLong, so they reach Settings as Long values
                // even though the fallback passed is the Int 0.
                var modificationDate = XMLUtil.getValue(document,"modificationDate", 0).toLong()
                var modificationDateDeviceSync = XMLUtil.getValue(document,"modificationDateDeviceSync", 0).toLong()
                var altitudeUnit = LengthUnit.fromValue(
                    XMLUtil.getValue(document,"altitudeUnit", LengthUnit.METER.matchCode)
                )
                var bodyHeight = XMLUtil.getValue(document,"bodyHeight", 170).toFloat()
                var bodyHeightUnit = LengthUnit.fromValue(
                    XMLUtil.getValue(document,"bodyHeightUnit", LengthUnit.CENTIMETER.matchCode)
                )
                var bodyWeight = XMLUtil.getValue(document,"bodyWeight", 70000f).toFloat()
                var bodyWeightUnit = WeightUnit.fromValue(
                    XMLUtil.getValue(document,"bodyWeightUnit", WeightUnit.KG.matchCode)
                )
                var clockMode = ClockFormat.fromValue(
                    XMLUtil.getValue(document,"clockMode", ClockFormat.H24.matchCode)
                )
                var dateFormat = DateFormat.fromValue(
                    XMLUtil.getValue(document,"dateFormat", DateFormat.EU.matchCode)
                )

                var distanceUnit = LengthUnit.fromValue(
                    XMLUtil.getValue(document,"distanceUnit", LengthUnit.KILOMETER.matchCode)
                )
                var gender = Gender.fromValue(
                    XMLUtil.getValue(document,"gender", Gender.MALE.matchCode)
                )
                var hrMax = XMLUtil.getValue(document,"hrMax", 180).toInt()
                var hrMaxOption = HrMaxOption.fromValue(
                    XMLUtil.getValue(document,"hrMaxOption", HrMaxOption.CALCULATED.matchCode)
                )
                var speedUnit = SpeedUnit.fromValue(
                    XMLUtil.getValue(document,"speedUnit", SpeedUnit.KMH.matchCode)
                )
                var temperatureUnit = TemperatureUnit.fromValue(
                    XMLUtil.getValue(document,"temperatureUnit", TemperatureUnit.CELSIUS.matchCode)
                )
                var yearOfBirth = XMLUtil.getValue(document,"yearOfBirth", 1980).toInt()
                var unitSetting = ScaleUnit.fromValue(
                    XMLUtil.getValue(document,"unitSetting", ScaleUnit.METRIC.matchCode)
                )
                var userName = XMLUtil.getValue(document,"userName", "")
                // toBoolean gives true only for the text true, ignoring case. Any other text,
                // including a malformed value, becomes false instead of throwing.
                val goalStatus = XMLUtil.getValue(document,"goalStatus", "false").toBoolean()
                // The three goal values are optional: getOptValue may give null, and toIntOrNull
                // also turns non-numeric text into null. A bad goal value therefore leaves that
                // goal unset instead of aborting the parse, unlike hrMax and yearOfBirth, which go
                // through toInt.
                val goalYear = XMLUtil.getOptValue(document, "goalYear")?.toIntOrNull()
                val goalMonth = XMLUtil.getOptValue(document, "goalMonth")?.toIntOrNull()
                val goalWeek = XMLUtil.getOptValue(document, "goalWeek")?.toIntOrNull()
                
                profile = Settings(guid = guid, modificationDate = modificationDate, modificationDateDeviceSync = modificationDateDeviceSync, altitudeUnit = altitudeUnit, bodyHeight = bodyHeight, bodyHeightUnit = bodyHeightUnit, bodyWeight = bodyWeight, bodyWeightUnit = bodyWeightUnit, clockMode = clockMode, dateFormat = dateFormat,
                    distanceUnit = distanceUnit, gender = gender, goalStatus = goalStatus, goalYear = goalYear, goalMonth = goalMonth, goalWeek = goalWeek, hrMax = hrMax, hrMaxOption = hrMaxOption, speedUnit = speedUnit,
                    temperatureUnit = temperatureUnit, unitSetting = unitSetting, userName = userName, yearOfBirth = yearOfBirth)
            } catch (e: Exception){
                // The whole input string is logged with the message. profile is still null at this
                // point, so the caller receives null.
                Log.i(TAG,"fromXML Exception: "+e.message+", xml: "+xmlString)
            }

            return profile
        }

        /**
         * Builds the document in memory. deviceGUID fills both the serialNumber attribute and the
         * unitGUID tag. FileDate is stamped from the current clock, while
         * settings.modificationDate is written unchanged as modificationDate.
         */
        fun generateXML(settings: Settings, deviceGUID:String):String{
            val modificationDate = System.currentTimeMillis()
            val writer = StringWriter()
            try {
                val serializer: XmlSerializer = Xml.newSerializer()
                serializer.setOutput(writer)
                serializer.startDocument("UTF-8", true)

                serializer.startTag(null, "SettingInformation")
                serializer.startTag(null, "GeneralInformation")
                // fromXML rejects any document whose GeneralInformation unit attribute is not EOX,
                // so this value must stay in step with that check.
                serializer.attribute(null, "unit", "EOX")
                serializer.attribute(null, "serialNumber", deviceGUID)
                XMLUtil.addTag(serializer, "GUID", settings.guid)
                XMLUtil.addTag(serializer, "unitGUID", deviceGUID)
                XMLUtil.addTag(serializer, "modificationDate", settings.modificationDate.toString())
                XMLUtil.addTag(serializer, "FileDate", XMLUtil.convertDateToString(modificationDate))
                serializer.endTag(null, "GeneralInformation")

                serializer.startTag(null, "SettingValues")
                XMLUtil.addTag(serializer, "modificationDateDeviceSync", settings.modificationDateDeviceSync.toString())
                XMLUtil.addTag(serializer, "altitudeUnit", settings.altitudeUnit.matchCode)
                XMLUtil.addTag(serializer, "bodyHeight", settings.bodyHeight.toString())
                XMLUtil.addTag(serializer, "bodyHeightUnit", settings.bodyHeightUnit.matchCode)
                XMLUtil.addTag(serializer, "bodyWeight", settings.bodyWeight.toString())
                XMLUtil.addTag(serializer, "bodyWeightUnit", settings.bodyWeightUnit.matchCode)
                XMLUtil.addTag(serializer, "clockMode", settings.clockMode.matchCode)
                XMLUtil.addTag(serializer, "dateFormat", settings.dateFormat.matchCode)

                XMLUtil.addTag(serializer, "distanceUnit", settings.distanceUnit.matchCode)
                XMLUtil.addTag(serializer, "gender", settings.gender.matchCode)
                XMLUtil.addTag(serializer, "hrMax", settings.hrMax.toString())
                XMLUtil.addTag(serializer, "hrMaxOption", settings.hrMaxOption.matchCode)
                XMLUtil.addTag(serializer, "speedUnit", settings.speedUnit.matchCode)
                XMLUtil.addTag(serializer, "temperatureUnit", settings.temperatureUnit.matchCode)
                XMLUtil.addTag(serializer, "yearOfBirth", settings.yearOfBirth.toString())
                XMLUtil.addTag(serializer, "unitSetting", settings.unitSetting.matchCode)
                XMLUtil.addTag(serializer, "userName", settings.userName)
                XMLUtil.addTag(serializer, "goalStatus", settings.goalStatus.toString())
                // A null goal produces no tag at all. fromXML reads these three through
                // getOptValue, so an absent tag leaves that goal null again.
                settings.goalYear?.let { XMLUtil.addTag(serializer, "goalYear", it.toString()) }
                settings.goalMonth?.let { XMLUtil.addTag(serializer, "goalMonth", it.toString()) }
                settings.goalWeek?.let { XMLUtil.addTag(serializer, "goalWeek", it.toString()) }
                serializer.endTag(null, "SettingValues")

                serializer.endTag(null, "SettingInformation")

                serializer.endDocument()
                serializer.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i(TAG,"generateXML Exception: "+ e.message)
            } finally {
                // Returning from finally means the caller always gets a string. After an
                // exception, it holds whatever the serializer had written to the writer up to that
                // point, possibly nothing.
                return writer.toString()
            }
        }
    }
}
