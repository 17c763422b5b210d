/*
 * Converts a JSON object to and from a SigmaCloudDataList using Moshi. Reading collects the four
 * known keys into locals and rejects a null or missing type or lastSync. It also tracks in a bit
 * mask which optional keys were seen, and that mask picks either the primary constructor or a
 * reflective constructor that lets the class fill in its own defaults. Writing always emits all
 * four keys in a fixed order, writing nulls for absent optional values.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SigmaCloudDataListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SigmaCloudDataList>() {
    /**
     * Key order fixes the indices that selectName returns, which the when branches in fromJson
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "lastSync", "list",
        "deviceGUID")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "lastSync")

    private val nullableListOfSigmaCloudDataAdapter:
            JsonAdapter<List<SigmaCloudData>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        SigmaCloudData::class.java), emptySet(), "list")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "deviceGUID")

    /**
     * Cached reflective constructor; volatile so a lookup done on one thread is seen by others,
     * and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SigmaCloudDataList>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SigmaCloudDataList").append(')') }

    override fun fromJson(reader: JsonReader): SigmaCloudDataList {
        var type: String? = null
        var lastSync: Long? = null
        var list: List<SigmaCloudData>? = null
        var deviceGUID: String? = null
        // Each bit cleared here marks an optional parameter supplied by the JSON: bit 2 (value 4)
        // for list and bit 3 (value 8) for deviceGUID.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    lastSync = longAdapter.fromJson(reader)
                    if (lastSync == null) {
                        throw Util.unexpectedNull("lastSync", "lastSync", reader)
                    }
                }
                2 -> {
                    list = nullableListOfSigmaCloudDataAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    deviceGUID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 4 and 8 cleared, meaning both optional keys appeared; for example,
        // only list present leaves -5 and takes the constructor path.
        if (mask0 == -13) {
            return SigmaCloudDataList(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                lastSync = lastSync ?: throw Util.missingProperty("lastSync", "lastSync", reader),
                list = list,
                deviceGUID = deviceGUID
            )
        } else {
            // The default-argument constructor takes the mask, so parameters whose bit is still
            // set get their declared defaults.
            val localConstructor = constructorRef ?:
            SigmaCloudDataList::class.java.getDeclaredConstructor(String::class.java, Long::class.java,
                List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                lastSync ?: throw Util.missingProperty("lastSync", "lastSync", reader),
                list,
                deviceGUID,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SigmaCloudDataList?) {
        // Null is rejected here; wrapping the adapter with nullSafe() handles null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("lastSync")
        longAdapter.toJson(writer, value_.lastSync)
        writer.name("list")
        nullableListOfSigmaCloudDataAdapter.toJson(writer, value_.list)
        writer.name("deviceGUID")
        nullableStringAdapter.toJson(writer, value_.deviceGUID)
        writer.endObject()
    }
}
