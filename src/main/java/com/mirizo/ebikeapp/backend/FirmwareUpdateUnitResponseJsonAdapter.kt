/*
 * Converts FirmwareUpdateUnitResponse to and from a JSON object with nine string properties, all
 * required and non-null. Reading matches each key against a prebuilt name table, keeps the value
 * in a local and skips unknown keys. It builds the object only after the closing brace, so a
 * missing key fails at the end while a null value fails at once. Writing emits all nine keys in a
 * fixed order through one shared String adapter.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirmwareUpdateUnitResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirmwareUpdateUnitResponse>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for "dcID"
   * up to 8 for "updatePriority", and reordering either side would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dcID", "newFirmware",
      "newFirmwareDate", "changeLogText", "changeLogURL", "changeLogURLText", "fileURL",
      "firmwareType", "updatePriority")

  /**
   * One String adapter with no qualifier annotations serves all nine properties, and it is looked
   * up once per adapter instance rather than once per field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dcID")

  override fun toString(): String = "GeneratedJsonAdapter(" + "FirmwareUpdateUnitResponse" + ")"

  override fun fromJson(reader: JsonReader): FirmwareUpdateUnitResponse {
    // Locals start null so that after the loop a null means the key never appeared; a repeated key
    // just overwrites the earlier value.
    var dcID: String? = null
    var newFirmware: String? = null
    var newFirmwareDate: String? = null
    var changeLogText: String? = null
    var changeLogURL: String? = null
    var changeLogURLText: String? = null
    var fileURL: String? = null
    var firmwareType: String? = null
    var updatePriority: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for a known key throws JsonDataException here, before the rest of the object
      // is read.
      when (reader.selectName(options)) {
        0 -> dcID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcID", "dcID",
            reader)
        1 -> newFirmware = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newFirmware",
            "newFirmware", reader)
        2 -> newFirmwareDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("newFirmwareDate", "newFirmwareDate", reader)
        3 -> changeLogText = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("changeLogText", "changeLogText", reader)
        4 -> changeLogURL = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("changeLogURL", "changeLogURL", reader)
        5 -> changeLogURLText = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("changeLogURLText", "changeLogURLText", reader)
        6 -> fileURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileURL",
            "fileURL", reader)
        7 -> firmwareType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("firmwareType", "firmwareType", reader)
        8 -> updatePriority = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("updatePriority", "updatePriority", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Example: {"dcID":"a","extra":1} skips "extra" and leaves the loop, then the constructor call
    // reports "newFirmware" as missing, because the arguments are checked in declaration order and
    // the first absent one throws.
    reader.endObject()
    return FirmwareUpdateUnitResponse(
        dcID = dcID ?: throw Util.missingProperty("dcID", "dcID", reader),
        newFirmware = newFirmware ?: throw Util.missingProperty("newFirmware", "newFirmware",
                reader),
        newFirmwareDate = newFirmwareDate ?: throw Util.missingProperty("newFirmwareDate",
                "newFirmwareDate", reader),
        changeLogText = changeLogText ?: throw Util.missingProperty("changeLogText",
                "changeLogText", reader),
        changeLogURL = changeLogURL ?: throw Util.missingProperty("changeLogURL", "changeLogURL",
                reader),
        changeLogURLText = changeLogURLText ?: throw Util.missingProperty("changeLogURLText",
                "changeLogURLText", reader),
        fileURL = fileURL ?: throw Util.missingProperty("fileURL", "fileURL", reader),
        firmwareType = firmwareType ?: throw Util.missingProperty("firmwareType", "firmwareType",
                reader),
        updatePriority = updatePriority ?: throw Util.missingProperty("updatePriority",
                "updatePriority", reader)
    )
  }

  /**
   * Only a non-null value can be written; all nine fields are always emitted as JSON strings, in
   * the same order as the name table.
   */
  override fun toJson(writer: JsonWriter, value_: FirmwareUpdateUnitResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dcID")
    stringAdapter.toJson(writer, value_.dcID)
    writer.name("newFirmware")
    stringAdapter.toJson(writer, value_.newFirmware)
    writer.name("newFirmwareDate")
    stringAdapter.toJson(writer, value_.newFirmwareDate)
    writer.name("changeLogText")
    stringAdapter.toJson(writer, value_.changeLogText)
    writer.name("changeLogURL")
    stringAdapter.toJson(writer, value_.changeLogURL)
    writer.name("changeLogURLText")
    stringAdapter.toJson(writer, value_.changeLogURLText)
    writer.name("fileURL")
    stringAdapter.toJson(writer, value_.fileURL)
    writer.name("firmwareType")
    stringAdapter.toJson(writer, value_.firmwareType)
    writer.name("updatePriority")
    stringAdapter.toJson(writer, value_.updatePriority)
    writer.endObject()
  }
}
