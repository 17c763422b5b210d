/*
 * Reads and writes the one-field wrapper around a SigmaCloudDataList, passing the inner object to
 * the list adapter that Moshi supplies. fromJson skips unknown names, keeps the last dataList
 * value it sees, and fails if that value is null or the key is absent. toJson throws when given a
 * null wrapper.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SigmaCloudDataListHeaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SigmaCloudDataListHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dataList")

  private val sigmaCloudDataListAdapter: JsonAdapter<SigmaCloudDataList> =
      moshi.adapter(SigmaCloudDataList::class.java, emptySet(), "dataList")

  /**
   * Capacity 46 matches GeneratedJsonAdapter(SigmaCloudDataListHeader), which is 21 + 24 + 1
   * characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SigmaCloudDataListHeader").append(')') }

  override fun fromJson(reader: JsonReader): SigmaCloudDataListHeader {
    var dataList: SigmaCloudDataList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once, while a missing key fails at the constructor call after
        // endObject.
        0 -> dataList = sigmaCloudDataListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "dataList", "dataList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SigmaCloudDataListHeader(
        dataList = dataList ?: throw Util.missingProperty("dataList", "dataList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SigmaCloudDataListHeader?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dataList")
    sigmaCloudDataListAdapter.toJson(writer, value.dataList)
    writer.endObject()
  }
}
