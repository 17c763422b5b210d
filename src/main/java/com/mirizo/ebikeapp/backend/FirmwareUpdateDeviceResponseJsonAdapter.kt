/*
 * Converts a FirmwareUpdateDeviceResponse to and from a JSON object whose only known key is
 * "device". The nested value is handled by a FirmwareUpdateUnitResponse adapter that Moshi
 * supplies when this adapter is built. Reading checks each name against a prebuilt options table,
 * keeps the last "device" value it sees and skips every other key. It builds the result only after
 * the object closes. Writing emits the same single key.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FirmwareUpdateDeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FirmwareUpdateDeviceResponse>() {
    /**
     * selectName returns 0 for "device", which matches the first branch in fromJson; any name not
     * in this table yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device")

    private val firmwareUpdateUnitResponseAdapter:
            JsonAdapter<FirmwareUpdateUnitResponse> =
            moshi.adapter(FirmwareUpdateUnitResponse::class.java, emptySet(), "device")

    public override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("FirmwareUpdateDeviceResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): FirmwareUpdateDeviceResponse {
        var device: FirmwareUpdateUnitResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once with an unexpected-null error rather than
                // counting as absent; a repeated "device" key overwrites the earlier value.
                0 -> device =
                        firmwareUpdateUnitResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                                "device", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only here, once the object is fully consumed, so {} throws a
        // missing-property error for "device".
        return FirmwareUpdateDeviceResponse(
            device = device ?: throw Util.missingProperty("device", "device", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FirmwareUpdateDeviceResponse?): Unit {
        // A null top-level value is refused; callers that must write null have to wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("device")
        firmwareUpdateUnitResponseAdapter.toJson(writer, value_.device)
        writer.endObject()
    }
}
