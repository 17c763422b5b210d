/*
 * Reads and writes FirmwareUpdateUnit as a JSON object of six strings, using one shared String
 * adapter for every field. fromJson maps each name to a branch by its index in options and rejects
 * explicit nulls at once. It skips unknown names and checks for absent names only after the object
 * ends. toJson writes all six names in a fixed order.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirmwareUpdateUnitJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FirmwareUpdateUnit>() {
  /**
   * Branch numbers in fromJson follow this order, from dcID at 0 through name at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dcID", "unitType", "GUID",
      "externalName", "firmware", "name")

  /**
   * One adapter serves all six properties because each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dcID")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FirmwareUpdateUnit").append(')')
  }

  override fun fromJson(reader: JsonReader): FirmwareUpdateUnit {
    var dcID: String? = null
    var unitType: String? = null
    // The local is spelled guid, but the JSON name is GUID and matching is case-sensitive, so a
    // "guid" key goes to the skip branch.
    var guid: String? = null
    var externalName: String? = null
    var firmware: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull naming the property, so {"dcID": null} fails here
        // and never reaches construction.
        0 -> dcID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcID", "dcID",
            reader)
        1 -> unitType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitType",
            "unitType", reader)
        2 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("GUID", "GUID",
            reader)
        3 -> externalName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("externalName", "externalName", reader)
        4 -> firmware = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firmware",
            "firmware", reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names are skipped, so extra fields sent by the server do not fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent names are checked in parameter order, so if both dcID and name are missing, the error
    // reported is for dcID.
    return FirmwareUpdateUnit(
        dcID = dcID ?: throw Util.missingProperty("dcID", "dcID", reader),
        unitType = unitType ?: throw Util.missingProperty("unitType", "unitType", reader),
        GUID = guid ?: throw Util.missingProperty("GUID", "GUID", reader),
        externalName = externalName ?: throw Util.missingProperty("externalName", "externalName",
            reader),
        firmware = firmware ?: throw Util.missingProperty("firmware", "firmware", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FirmwareUpdateUnit?) {
    // Null is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dcID")
    stringAdapter.toJson(writer, value_.dcID)
    writer.name("unitType")
    stringAdapter.toJson(writer, value_.unitType)
    writer.name("GUID")
    // The JSON name keeps the uppercase GUID spelling that fromJson reads.
    stringAdapter.toJson(writer, value_.GUID)
    writer.name("externalName")
    stringAdapter.toJson(writer, value_.externalName)
    writer.name("firmware")
    stringAdapter.toJson(writer, value_.firmware)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
