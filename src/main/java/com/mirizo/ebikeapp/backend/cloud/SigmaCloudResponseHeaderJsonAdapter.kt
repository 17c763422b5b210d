/*
 * Converts SigmaCloudResponseHeader to and from JSON with Moshi, covering two required fields: a
 * Long timestamp and a list of SigmaCloudResponseList entries. Reading matches each key against a
 * prebuilt options table, hands the value to a child adapter obtained from the Moshi instance
 * given to the constructor, and skips unknown keys. Writing emits both fields in a fixed order.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SigmaCloudResponseHeaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SigmaCloudResponseHeader>() {
    /**
     * The index of each name here (0 for dataTimestamp, 1 for dataLists) is what the when branches
     * in fromJson match on, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataTimestamp", "dataLists")

    /**
     * The trailing property name is handed to Moshi for its error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "dataTimestamp")

    private val listOfSigmaCloudResponseListAdapter:
            JsonAdapter<List<SigmaCloudResponseList>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SigmaCloudResponseList::class.java), emptySet(), "dataLists")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("SigmaCloudResponseHeader").append(')') }

    /**
     * If a key appears twice, the later value overwrites the earlier one. A JSON null fails at
     * once, while an absent key fails only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): SigmaCloudResponseHeader {
        var dataTimestamp: Long? = null
        var dataLists: List<SigmaCloudResponseList>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataTimestamp = longAdapter.fromJson(reader)
                    // A JSON null for this non-null field throws here instead of leaving the
                    // variable unset.
                    if (dataTimestamp == null) {
                        throw Util.unexpectedNull("dataTimestamp", "dataTimestamp", reader)
                    }
                }
                1 -> {
                    dataLists = listOfSigmaCloudResponseListAdapter.fromJson(reader)
                    if (dataLists == null) {
                        throw Util.unexpectedNull("dataLists", "dataLists", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These missing-key checks run after endObject, so every key in the object has been
        // consumed before either one can throw.
        return SigmaCloudResponseHeader(
            dataTimestamp = dataTimestamp ?: throw Util.missingProperty("dataTimestamp",
                "dataTimestamp", reader),
            dataLists = dataLists ?: throw Util.missingProperty("dataLists", "dataLists", reader)
        )
    }

    /**
     * Both properties are always written, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: SigmaCloudResponseHeader?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataTimestamp")
        longAdapter.toJson(writer, value_.dataTimestamp)
        writer.name("dataLists")
        listOfSigmaCloudResponseListAdapter.toJson(writer, value_.dataLists)
        writer.endObject()
    }
}
