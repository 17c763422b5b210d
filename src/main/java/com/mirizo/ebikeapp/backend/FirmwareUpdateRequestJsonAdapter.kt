/*
 * Converts a FirmwareUpdateRequest to and from a JSON object with six required keys. Five string
 * fields share one String adapter, and the device list goes through a List<FirmwareUpdateDevice>
 * adapter from Moshi. Reading stores each value in a nullable local as its name is matched, so
 * keys may come in any order and unknown keys are skipped. The request is built only after the
 * whole object is read. Writing emits the keys in the same fixed order as the options table.
 */
package com.mirizo.ebikeapp.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FirmwareUpdateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FirmwareUpdateRequest>() {
    /**
     * selectName returns each name's position in this list, from 0 for "key" to 5 for
     * "deviceList", and the when branches in fromJson depend on those numbers. Reordering this
     * list without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "dataCenterVersion",
        "beta",
        "developmentMode",
        "language",
        "deviceList"
    )

    /**
     * One adapter serves all five string fields; the "key" argument only labels the property for
     * Moshi.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val listOfFirmwareUpdateDeviceAdapter:
            JsonAdapter<List<FirmwareUpdateDevice>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FirmwareUpdateDevice::class.java),
            emptySet(), "deviceList")

    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("FirmwareUpdateRequest").append(')')
    }

    public override fun fromJson(reader: JsonReader): FirmwareUpdateRequest {
        var key: String? = null
        var dataCenterVersion: String? = null
        var beta: String? = null
        var developmentMode: String? = null
        var language: String? = null
        var deviceList: List<FirmwareUpdateDevice>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch turns an explicit JSON null into an unexpected-null error that names
                // the field, so a null value and a missing key fail with different messages.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> dataCenterVersion =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCenterVersion",
                                "dataCenterVersion", reader)
                2 -> beta = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beta", "beta",
                        reader)
                3 -> developmentMode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("developmentMode",
                                "developmentMode", reader)
                4 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
                        "language", reader)
                5 -> deviceList =
                        listOfFirmwareUpdateDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceList",
                                "deviceList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order. For example, {"key":"a"} gets through the
        // loop but throws here for dataCenterVersion, the first absent field.
        return FirmwareUpdateRequest(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            dataCenterVersion = dataCenterVersion ?: throw Util.missingProperty("dataCenterVersion",
                    "dataCenterVersion", reader),
            beta = beta ?: throw Util.missingProperty("beta", "beta", reader),
            developmentMode = developmentMode ?: throw Util.missingProperty("developmentMode",
                    "developmentMode", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
            deviceList = deviceList ?: throw Util.missingProperty("deviceList", "deviceList", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FirmwareUpdateRequest?): Unit {
        // A null request is rejected; use nullSafe() to allow writing null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in a fixed order that does not depend on the order in which they were
        // read.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("dataCenterVersion")
        stringAdapter.toJson(writer, value_.dataCenterVersion)
        writer.name("beta")
        stringAdapter.toJson(writer, value_.beta)
        writer.name("developmentMode")
        stringAdapter.toJson(writer, value_.developmentMode)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("deviceList")
        listOfFirmwareUpdateDeviceAdapter.toJson(writer, value_.deviceList)
        writer.endObject()
    }
}
