/*
 * Converts SigmaCloudData to and from JSON with Moshi, handing each field to a sub-adapter fetched
 * once from the Moshi instance at construction. fromJson matches names by index against a fixed
 * options table and records in a bit mask which optional fields appeared. It then calls the
 * primary constructor, or, when any optional field was absent, a synthetic defaults constructor
 * found by reflection and cached. toJson writes the names of all six fields in a fixed order;
 * whether null values appear depends on the writer.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SigmaCloudDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SigmaCloudData>() {
  /**
   * The index of each name here is the branch number used in fromJson, so reordering this list
   * would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("GUID", "modificationDate",
      "toDelete", "url", "status", "activityDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "GUID")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "modificationDate")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "toDelete")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "activityDate")

  /**
   * Looked up on first need and then reused; Volatile makes the cached value visible across
   * threads, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SigmaCloudData>? = null

  /**
   * Capacity 36 matches the built text, GeneratedJsonAdapter(SigmaCloudData), which is 21 + 14 + 1
   * characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SigmaCloudData").append(')') }

  override fun fromJson(reader: JsonReader): SigmaCloudData {
    var gUID: String? = null
    var modificationDate: Long? = null
    var toDelete: Boolean? = null
    var url: String? = null
    var status: String? = null
    var activityDate: Long? = null
    // Bits of parameters with defaults are cleared once the value has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matched index in options, or -1 for any other name.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, while a missing key fails only
        // after the loop.
        0 -> gUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("GUID", "GUID",
            reader)
        1 -> modificationDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "modificationDate", "modificationDate", reader)
        2 -> {
          toDelete = nullableBooleanAdapter.fromJson(reader)
          // Bits 2 to 5 stand for the four defaulted parameters in constructor order, and a bit is
          // cleared even when the value read is null.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          activityDate = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 2, 3, 4 and 5 from -1 gives -1 - (4 + 8 + 16 + 32) = -61, so this branch runs
    // only when all four optional names were present.
    if (mask0 == -61) {
      // All parameters with defaults are set, call the constructor directly
      return SigmaCloudData(
          GUID = gUID ?: throw Util.missingProperty("GUID", "GUID", reader),
          modificationDate = modificationDate ?: throw Util.missingProperty("modificationDate",
              "modificationDate", reader),
          toDelete = toDelete,
          url = url,
          status = status,
          activityDate = activityDate
      )
    } else {
      // Otherwise use the synthetic defaults constructor with the mask
      val localConstructor: Constructor<SigmaCloudData> = this.constructorRef
          ?: SigmaCloudData::class.java.getDeclaredConstructor(String::class.java,
              Long::class.javaPrimitiveType, Boolean::class.javaObjectType, String::class.java,
              String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits tell the synthetic constructor which parameters take their Kotlin defaults; for
      // example, JSON missing only url leaves bit 3 set, so mask0 = -53 and url gets its default,
      // and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          gUID ?: throw Util.missingProperty("GUID", "GUID", reader),
          modificationDate ?: throw Util.missingProperty("modificationDate", "modificationDate",
              reader),
          toDelete,
          url,
          status,
          activityDate,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: SigmaCloudData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("GUID")
    stringAdapter.toJson(writer, value.GUID)
    writer.name("modificationDate")
    longAdapter.toJson(writer, value.modificationDate)
    writer.name("toDelete")
    nullableBooleanAdapter.toJson(writer, value.toDelete)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("activityDate")
    nullableLongAdapter.toJson(writer, value.activityDate)
    writer.endObject()
  }
}
