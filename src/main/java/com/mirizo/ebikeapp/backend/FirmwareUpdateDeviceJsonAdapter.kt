/*
 * Reads and writes FirmwareUpdateDevice as a JSON object with a single "device" field. The nested
 * value is handed to a FirmwareUpdateUnit adapter obtained from Moshi.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirmwareUpdateDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FirmwareUpdateDevice>() {
    /**
     * selectName returns index 0 for "device" and -1 for any other name, which routes to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device")

    private val firmwareUpdateUnitAdapter: JsonAdapter<FirmwareUpdateUnit> =
        moshi.adapter(FirmwareUpdateUnit::class.java, emptySet(), "device")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FirmwareUpdateDevice").append(')')
    }

    /**
     * Unknown names and their values are skipped. A JSON null for device throws unexpectedNull. An
     * object without the key throws missingProperty only after endObject. A repeated key keeps the
     * last value read.
     */
    override fun fromJson(reader: JsonReader): FirmwareUpdateDevice {
        var device: FirmwareUpdateUnit? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> device = firmwareUpdateUnitAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("device", "device", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FirmwareUpdateDevice(
            device = device ?: throw Util.missingProperty("device", "device", reader)
        )
    }

    /**
     * Writes the object as exactly one "device" field; a null value throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: FirmwareUpdateDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        firmwareUpdateUnitAdapter.toJson(writer, value_.device)
        writer.endObject()
    }
}
