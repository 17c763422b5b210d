/*
 * Reads and writes SigmaCloudResponseList with Moshi. fromJson collects the three fields and
 * records in an inverted bit mask whether dataType appeared. If it did, the primary constructor is
 * called directly. If not, the Kotlin default-arguments constructor is found by reflection, cached
 * in a volatile field and called with the mask, so the class applies its own default for dataType.
 * toJson always writes all three keys.
 */
package com.mirizo.ebikeapp.backend.cloud

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SigmaCloudResponseListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SigmaCloudResponseList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "dataList",
        "dataType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val listOfSigmaCloudDataAdapter: JsonAdapter<List<SigmaCloudData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SigmaCloudData::class.java),
            emptySet(), "dataList")

    /**
     * This uses the same String type as stringAdapter, but it is declared nullable so a JSON null
     * reaches dataType instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dataType")

    /**
     * Volatile makes a constructor found on one thread visible to others. If two threads race,
     * each does the lookup and stores an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<SigmaCloudResponseList>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("SigmaCloudResponseList").append(')') }

    override fun fromJson(reader: JsonReader): SigmaCloudResponseList {
        var type: String? = null
        var dataList: List<SigmaCloudData>? = null
        var dataType: String? = null
        // All bits start set. Bit value 4 stands for dataType, the only parameter with a default,
        // and a bit still set means "use the default".
        var mask1 = -1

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
                dataList = listOfSigmaCloudDataAdapter.fromJson(reader)
                if (dataList == null) {
                    throw Util.unexpectedNull("dataList", "dataList", reader)
                }
                }
            2 -> {
                // An explicit JSON null still clears the bit, so dataType ends up null rather than
                // taking the default.
                dataType = nullableStringAdapter.fromJson(reader)
                // $mask is inverted, so this sets the 1 corresponding to this property name to 0
                mask1 = mask1 and 0x00000004.inv()
                }
            -1 -> {// Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when dataType was present, mask1 is -1 with bit 4 cleared, which is 0xFFFFFFFB,
        // so this branch calls the constructor directly. When dataType was absent, mask1 stays -1
        // and the code goes on to the reflective path.
        if (mask1 == 0xfffffffb.toInt()) {
            return SigmaCloudResponseList(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                dataList = dataList ?: throw Util.missingProperty("dataList", "dataList", reader),
                dataType = dataType
            )
        }
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            // The parameter types mirror the three properties, followed by the Int mask and the
            // marker type. Any change to the class's constructor parameters has to change this
            // list too.
            localConstructorRef = SigmaCloudResponseList::class.java.getDeclaredConstructor(String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // The trailing null fills the marker parameter. Missing required keys still throw before
        // the constructor is invoked.
        return localConstructorRef.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            dataList ?: throw Util.missingProperty("dataList", "dataList", reader),
            dataType,
            mask1,
            null
        )
    }

    /**
     * dataType is written even when null, so the output always has three keys.
     */
    override fun toJson(writer: JsonWriter, value_: SigmaCloudResponseList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("dataList")
        listOfSigmaCloudDataAdapter.toJson(writer, value_.dataList)
        writer.name("dataType")
        nullableStringAdapter.toJson(writer, value_.dataType)
        writer.endObject()
    }
}
