/*
 * Converts FirmwareUpdateResponse to and from a JSON object with Moshi. fromJson reads names in
 * one pass, maps each to a branch by its index in options, and hands each value to a per-type
 * adapter. It builds the response only after endObject, so required fields are checked at the end.
 * toJson writes all three names in a fixed order, and passes deviceList to its adapter even when
 * it is null.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FirmwareUpdateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FirmwareUpdateResponse>() {
  /**
   * The index of each name sets its branch number in fromJson: updateAvailable is 0, deviceList is
   * 1 and key is 2, so reordering these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("updateAvailable", "deviceList",
      "key")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "updateAvailable")

  /**
   * The adapter is built from a parameterized List<FirmwareUpdateDeviceResponse> type so the
   * element type is not lost, and it is typed as nullable because deviceList may be absent or
   * null.
   */
  private val deviceListAdapter: JsonAdapter<List<FirmwareUpdateDeviceResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FirmwareUpdateDeviceResponse::class.java), emptySet(), "deviceList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FirmwareUpdateResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): FirmwareUpdateResponse {
    // The locals start as null so that absent names can be told apart from present ones; a
    // repeated name overwrites the earlier value.
    var updateAvailable: Boolean? = null
    var deviceList: List<FirmwareUpdateDeviceResponse>? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for updateAvailable fails here with unexpectedNull, while an
        // absent updateAvailable fails later with missingProperty.
        0 -> updateAvailable = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("updateAvailable", "updateAvailable", reader)
        // Both null and absence are accepted here and leave deviceList null.
        1 -> deviceList = deviceListAdapter.fromJson(reader)
        2 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned, so unknown fields from
          // the server are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked only here, after the whole object is read, so an object without
    // key throws missingProperty after endObject.
    return FirmwareUpdateResponse(
        updateAvailable = updateAvailable ?: throw Util.missingProperty("updateAvailable",
            "updateAvailable", reader),
        deviceList = deviceList,
        key = key ?: throw Util.missingProperty("key", "key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FirmwareUpdateResponse?) {
    // Null is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updateAvailable")
    booleanAdapter.toJson(writer, value_.updateAvailable)
    writer.name("deviceList")
    deviceListAdapter.toJson(writer, value_.deviceList)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
