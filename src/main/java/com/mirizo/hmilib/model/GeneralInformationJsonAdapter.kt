/*
 * Converts GeneralInformation objects to and from JSON objects with Moshi, one JSON key per
 * constructor property. The constructor resolves one child adapter per property type from the
 * Moshi instance, and both directions reuse those adapters. fromJson matches each key against the
 * shared options table and buffers its value in a local. It then builds the object through the
 * primary constructor when dataCollector appeared, or otherwise through the reflective
 * default-argument constructor cached in constructorRef. toJson writes the same 25 keys in the
 * same order through the same adapters.
 */
package com.mirizo.hmilib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one child adapter per distinct property type, so every non-null Int property shares
 * intAdapter and both non-null Boolean properties share booleanAdapter. The Moshi passed in is
 * used only while the fields below are initialised.
 */
class GeneralInformationJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralInformation>() {

    /**
     * A position in this list is the number matched by fromJson's when branches, and it also
     * follows the constructor's parameter order. Inserting or reordering a name shifts every
     * branch after it and the dataCollector bit. For example, dataCollector sits at position 21,
     * which is the bit cleared by 0x200000 (1 shl 21).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hmiModel", "serialNumber", "manufacturer", "sigmaManufacturerId", "hmiBootloaderMajor", "hmiBootloaderMinor", "hmiFwVersionMajor", "hmiFwVersionMinor", "hmiHwVersionMajor", "hmiHwVersionMinor", "ebcType", "ebcBootloaderMajor", "ebcBootloaderMinor", "ebcFwVersionMajor", "ebcFwVersionMinor", "ebcHwVersionMajor", "ebcHwVersionMinor", "availableAssistLevels", "availableFrontGearLevels", "lightAvailable", "altitudeSensorAvailable", "dataCollector", "temperatureSensorAvailable", "availableRearGearLevels", "maximumMotorPower")
    private val hmiModelAdapter: JsonAdapter<GeneralInformation.HmiModel> = moshi.adapter<GeneralInformation.HmiModel>(GeneralInformation.HmiModel::class.java, emptySet(), "hmiModel")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "serialNumber")
    private val manufacturerAdapter: JsonAdapter<GeneralInformation.Manufacturer> = moshi.adapter<GeneralInformation.Manufacturer>(GeneralInformation.Manufacturer::class.java, emptySet(), "manufacturer")
    /**
     * Requesting the primitive class gives an adapter for non-null values. This one adapter serves
     * every Int property from sigmaManufacturerId through availableRearGearLevels, and the field
     * name passed is only the first of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "sigmaManufacturerId")
    private val ebcTypeAdapter: JsonAdapter<GeneralInformation.EbcType> = moshi.adapter<GeneralInformation.EbcType>(GeneralInformation.EbcType::class.java, emptySet(), "ebcType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "lightAvailable")
    /**
     * Requesting the boxed class gives an adapter that accepts JSON null. That is why
     * dataCollector and temperatureSensorAvailable may end up null, unlike the properties read
     * through the primitive adapters above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "dataCollector")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "temperatureSensorAvailable")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType, emptySet(), "maximumMotorPower")

    @Volatile
    private var constructorRef: Constructor<GeneralInformation>? = null

    /**
     * Produces GeneratedJsonAdapter(GeneralInformation); 40 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GeneralInformation").append(')')
    }

    /**
     * Reads one JSON object and returns a GeneralInformation, throwing JsonDataException when a
     * required key is absent or holds null. Unknown keys are skipped, and a key that appears twice
     * keeps its last value because each branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): GeneralInformation {
        reader.beginObject()
        // Every property starts as null, so after the loop a null means the key never appeared
        // (or, for the two nullable properties, that it was null). Required properties are checked
        // only when the object is built.
        var hmiModel: GeneralInformation.HmiModel? = null
        var serialNumber: Long? = null
        var manufacturer: GeneralInformation.Manufacturer? = null
        var sigmaManufacturerId: Int? = null
        var hmiBootloaderMajor: Int? = null
        var hmiBootloaderMinor: Int? = null
        var hmiFwVersionMajor: Int? = null
        var hmiFwVersionMinor: Int? = null
        var hmiHwVersionMajor: Int? = null
        var hmiHwVersionMinor: Int? = null
        var ebcType: GeneralInformation.EbcType? = null
        var ebcBootloaderMajor: Int? = null
        var ebcBootloaderMinor: Int? = null
        var ebcFwVersionMajor: Int? = null
        var ebcFwVersionMinor: Int? = null
        var ebcHwVersionMajor: Int? = null
        var ebcHwVersionMinor: Int? = null
        var availableAssistLevels: Int? = null
        var availableFrontGearLevels: Int? = null
        var lightAvailable: Boolean? = null
        var altitudeSensorAvailable: Boolean? = null
        var dataCollector: Int? = null
        var temperatureSensorAvailable: Boolean? = null
        var availableRearGearLevels: Int? = null
        var maximumMotorPower: Float? = null
        // Bit mask for the synthetic constructor: set bits make it use the default value
        var dataCollectorIndex = -1
        // Runs until the reader reaches the end of this object. Nested values are consumed whole,
        // either by a child adapter or by skipValue.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a name not in options. Skipping both the name and
                    // its value keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required property fails here at once, with the property name
                // and reader path. It is not deferred to the missing-property check after the
                // loop.
                0 -> hmiModel = hmiModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hmiModel", "hmiModel", reader)
                1 -> serialNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serialNumber", "serialNumber", reader)
                2 -> manufacturer = manufacturerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manufacturer", "manufacturer", reader)
                // This and every later Int case read through the same intAdapter; only the when
                // index decides which local receives the value.
                3 -> sigmaManufacturerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sigmaManufacturerId", "sigmaManufacturerId", reader)
                4 -> hmiBootloaderMajor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hmiBootloaderMajor", "hmiBootloaderMajor", reader)
                5 -> hmiBootloaderMinor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hmiBootloaderMinor", "hmiBootloaderMinor", reader)
                6 -> hmiFwVersionMajor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hmiFwVersionMajor", "hmiFwVersionMajor", reader)
                7 -> hmiFwVersionMinor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hmiFwVersionMinor", "hmiFwVersionMinor", reader)
                8 -> hmiHwVersionMajor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hmiHwVersionMajor", "hmiHwVersionMajor", reader)
                9 -> hmiHwVersionMinor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hmiHwVersionMinor", "hmiHwVersionMinor", reader)
                10 -> ebcType = ebcTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ebcType", "ebcType", reader)
                11 -> ebcBootloaderMajor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ebcBootloaderMajor", "ebcBootloaderMajor", reader)
                12 -> ebcBootloaderMinor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ebcBootloaderMinor", "ebcBootloaderMinor", reader)
                13 -> ebcFwVersionMajor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ebcFwVersionMajor", "ebcFwVersionMajor", reader)
                14 -> ebcFwVersionMinor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ebcFwVersionMinor", "ebcFwVersionMinor", reader)
                15 -> ebcHwVersionMajor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ebcHwVersionMajor", "ebcHwVersionMajor", reader)
                16 -> ebcHwVersionMinor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ebcHwVersionMinor", "ebcHwVersionMinor", reader)
                17 -> availableAssistLevels = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableAssistLevels", "availableAssistLevels", reader)
                18 -> availableFrontGearLevels = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableFrontGearLevels", "availableFrontGearLevels", reader)
                19 -> lightAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lightAvailable", "lightAvailable", reader)
                20 -> altitudeSensorAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitudeSensorAvailable", "altitudeSensorAvailable", reader)
                21 -> {
                    // An explicit JSON null still counts as present. The bit is cleared either
                    // way, so {"dataCollector": null} leads to the direct constructor with
                    // dataCollector set to null.
                    dataCollector = nullableIntAdapter.fromJson(reader)
                    // Clears bit 21 and leaves the others set. For example, -1 and 0x200000.inv()
                    // gives 0xFFDFFFFF, the exact value compared after the loop.
                    dataCollectorIndex = dataCollectorIndex and 0x200000.inv()
                }
                // temperatureSensorAvailable also accepts null, and reading it leaves the mask
                // unchanged.
                22 -> temperatureSensorAvailable = nullableBooleanAdapter.fromJson(reader)
                23 -> availableRearGearLevels = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableRearGearLevels", "availableRearGearLevels", reader)
                24 -> maximumMotorPower = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maximumMotorPower", "maximumMotorPower", reader)
            }
        }
        // Consumes the closing brace before any property is validated. The reader has therefore
        // already left this object when a missing-property error is raised below.
        reader.endObject()
        // Taken when dataCollector appeared in the input, so the primary constructor is called
        // directly without reflection. Required properties are checked in argument order, so the
        // first absent one in that order is the one reported.
        if (dataCollectorIndex == 0x200000.inv()) {
            return GeneralInformation(
                hmiModel = hmiModel ?: throw Util.missingProperty("hmiModel", "hmiModel", reader),
                serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber", "serialNumber", reader),
                manufacturer = manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer", reader),
                sigmaManufacturerId = sigmaManufacturerId ?: throw Util.missingProperty("sigmaManufacturerId", "sigmaManufacturerId", reader),
                hmiBootloaderMajor = hmiBootloaderMajor ?: throw Util.missingProperty("hmiBootloaderMajor", "hmiBootloaderMajor", reader),
                hmiBootloaderMinor = hmiBootloaderMinor ?: throw Util.missingProperty("hmiBootloaderMinor", "hmiBootloaderMinor", reader),
                hmiFwVersionMajor = hmiFwVersionMajor ?: throw Util.missingProperty("hmiFwVersionMajor", "hmiFwVersionMajor", reader),
                hmiFwVersionMinor = hmiFwVersionMinor ?: throw Util.missingProperty("hmiFwVersionMinor", "hmiFwVersionMinor", reader),
                hmiHwVersionMajor = hmiHwVersionMajor ?: throw Util.missingProperty("hmiHwVersionMajor", "hmiHwVersionMajor", reader),
                hmiHwVersionMinor = hmiHwVersionMinor ?: throw Util.missingProperty("hmiHwVersionMinor", "hmiHwVersionMinor", reader),
                ebcType = ebcType ?: throw Util.missingProperty("ebcType", "ebcType", reader),
                ebcBootloaderMajor = ebcBootloaderMajor ?: throw Util.missingProperty("ebcBootloaderMajor", "ebcBootloaderMajor", reader),
                ebcBootloaderMinor = ebcBootloaderMinor ?: throw Util.missingProperty("ebcBootloaderMinor", "ebcBootloaderMinor", reader),
                ebcFwVersionMajor = ebcFwVersionMajor ?: throw Util.missingProperty("ebcFwVersionMajor", "ebcFwVersionMajor", reader),
                ebcFwVersionMinor = ebcFwVersionMinor ?: throw Util.missingProperty("ebcFwVersionMinor", "ebcFwVersionMinor", reader),
                ebcHwVersionMajor = ebcHwVersionMajor ?: throw Util.missingProperty("ebcHwVersionMajor", "ebcHwVersionMajor", reader),
                ebcHwVersionMinor = ebcHwVersionMinor ?: throw Util.missingProperty("ebcHwVersionMinor", "ebcHwVersionMinor", reader),
                availableAssistLevels = availableAssistLevels ?: throw Util.missingProperty("availableAssistLevels", "availableAssistLevels", reader),
                availableFrontGearLevels = availableFrontGearLevels ?: throw Util.missingProperty("availableFrontGearLevels", "availableFrontGearLevels", reader),
                lightAvailable = lightAvailable ?: throw Util.missingProperty("lightAvailable", "lightAvailable", reader),
                altitudeSensorAvailable = altitudeSensorAvailable ?: throw Util.missingProperty("altitudeSensorAvailable", "altitudeSensorAvailable", reader),
                dataCollector = dataCollector,
                temperatureSensorAvailable = temperatureSensorAvailable,
                availableRearGearLevels = availableRearGearLevels ?: throw Util.missingProperty("availableRearGearLevels", "availableRearGearLevels", reader),
                maximumMotorPower = maximumMotorPower ?: throw Util.missingProperty("maximumMotorPower", "maximumMotorPower", reader)
            )
        } else {
            // Reached when dataCollector was absent and the mask is still -1. The parameter list
            // is the 25 property types followed by an Int mask and DefaultConstructorMarker, which
            // is how Kotlin declares its synthetic default-argument constructor. It must match the
            // GeneralInformation constructor exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<GeneralInformation> =
                this.constructorRef ?: GeneralInformation::class.java.getDeclaredConstructor(GeneralInformation.HmiModel::class.java, Long::class.javaPrimitiveType, GeneralInformation.Manufacturer::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, GeneralInformation.EbcType::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the same order as the lookup above, ending with the mask and a null
            // marker. The same missing-property checks run as in the direct branch, so both paths
            // report absent keys identically.
            return localConstructor.newInstance(
                hmiModel ?: throw Util.missingProperty("hmiModel", "hmiModel", reader),
                serialNumber ?: throw Util.missingProperty("serialNumber", "serialNumber", reader),
                manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer", reader),
                sigmaManufacturerId ?: throw Util.missingProperty("sigmaManufacturerId", "sigmaManufacturerId", reader),
                hmiBootloaderMajor ?: throw Util.missingProperty("hmiBootloaderMajor", "hmiBootloaderMajor", reader),
                hmiBootloaderMinor ?: throw Util.missingProperty("hmiBootloaderMinor", "hmiBootloaderMinor", reader),
                hmiFwVersionMajor ?: throw Util.missingProperty("hmiFwVersionMajor", "hmiFwVersionMajor", reader),
                hmiFwVersionMinor ?: throw Util.missingProperty("hmiFwVersionMinor", "hmiFwVersionMinor", reader),
                hmiHwVersionMajor ?: throw Util.missingProperty("hmiHwVersionMajor", "hmiHwVersionMajor", reader),
                hmiHwVersionMinor ?: throw Util.missingProperty("hmiHwVersionMinor", "hmiHwVersionMinor", reader),
                ebcType ?: throw Util.missingProperty("ebcType", "ebcType", reader),
                ebcBootloaderMajor ?: throw Util.missingProperty("ebcBootloaderMajor", "ebcBootloaderMajor", reader),
                ebcBootloaderMinor ?: throw Util.missingProperty("ebcBootloaderMinor", "ebcBootloaderMinor", reader),
                ebcFwVersionMajor ?: throw Util.missingProperty("ebcFwVersionMajor", "ebcFwVersionMajor", reader),
                ebcFwVersionMinor ?: throw Util.missingProperty("ebcFwVersionMinor", "ebcFwVersionMinor", reader),
                ebcHwVersionMajor ?: throw Util.missingProperty("ebcHwVersionMajor", "ebcHwVersionMajor", reader),
                ebcHwVersionMinor ?: throw Util.missingProperty("ebcHwVersionMinor", "ebcHwVersionMinor", reader),
                availableAssistLevels ?: throw Util.missingProperty("availableAssistLevels", "availableAssistLevels", reader),
                availableFrontGearLevels ?: throw Util.missingProperty("availableFrontGearLevels", "availableFrontGearLevels", reader),
                lightAvailable ?: throw Util.missingProperty("lightAvailable", "lightAvailable", reader),
                altitudeSensorAvailable ?: throw Util.missingProperty("altitudeSensorAvailable", "altitudeSensorAvailable", reader),
                dataCollector,
                temperatureSensorAvailable,
                availableRearGearLevels ?: throw Util.missingProperty("availableRearGearLevels", "availableRearGearLevels", reader),
                maximumMotorPower ?: throw Util.missingProperty("maximumMotorPower", "maximumMotorPower", reader),
                dataCollectorIndex,
                null
            )
        }
    }

    /**
     * Writes all 25 properties in the options order, so output from here parses back through
     * fromJson's branches. A null argument is rejected before anything is written.
     */
    override fun toJson(writer: JsonWriter, value_: GeneralInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written, even when a value equals what a constructor default would
        // supply.
        writer.beginObject()
        writer.name("hmiModel")
        hmiModelAdapter.toJson(writer, value_.hmiModel)
        writer.name("serialNumber")
        // serialNumber is a single Long and the only property written through longAdapter.
        longAdapter.toJson(writer, value_.serialNumber)
        writer.name("manufacturer")
        manufacturerAdapter.toJson(writer, value_.manufacturer)
        writer.name("sigmaManufacturerId")
        intAdapter.toJson(writer, value_.sigmaManufacturerId)
        writer.name("hmiBootloaderMajor")
        intAdapter.toJson(writer, value_.hmiBootloaderMajor)
        writer.name("hmiBootloaderMinor")
        intAdapter.toJson(writer, value_.hmiBootloaderMinor)
        writer.name("hmiFwVersionMajor")
        intAdapter.toJson(writer, value_.hmiFwVersionMajor)
        writer.name("hmiFwVersionMinor")
        intAdapter.toJson(writer, value_.hmiFwVersionMinor)
        writer.name("hmiHwVersionMajor")
        intAdapter.toJson(writer, value_.hmiHwVersionMajor)
        writer.name("hmiHwVersionMinor")
        intAdapter.toJson(writer, value_.hmiHwVersionMinor)
        writer.name("ebcType")
        // ebcType is written by its own adapter, so its JSON form is whatever that adapter
        // produces, just as for hmiModel and manufacturer above.
        ebcTypeAdapter.toJson(writer, value_.ebcType)
        writer.name("ebcBootloaderMajor")
        intAdapter.toJson(writer, value_.ebcBootloaderMajor)
        writer.name("ebcBootloaderMinor")
        intAdapter.toJson(writer, value_.ebcBootloaderMinor)
        writer.name("ebcFwVersionMajor")
        intAdapter.toJson(writer, value_.ebcFwVersionMajor)
        writer.name("ebcFwVersionMinor")
        intAdapter.toJson(writer, value_.ebcFwVersionMinor)
        writer.name("ebcHwVersionMajor")
        intAdapter.toJson(writer, value_.ebcHwVersionMajor)
        writer.name("ebcHwVersionMinor")
        intAdapter.toJson(writer, value_.ebcHwVersionMinor)
        writer.name("availableAssistLevels")
        intAdapter.toJson(writer, value_.availableAssistLevels)
        writer.name("availableFrontGearLevels")
        intAdapter.toJson(writer, value_.availableFrontGearLevels)
        writer.name("lightAvailable")
        booleanAdapter.toJson(writer, value_.lightAvailable)
        writer.name("altitudeSensorAvailable")
        booleanAdapter.toJson(writer, value_.altitudeSensorAvailable)
        // The nullable adapters write JSON null for a null property, and whether the key is then
        // kept depends on the writer's serializeNulls setting. If dataCollector is dropped,
        // reading the output back takes the reflective constructor path because the key is absent.
        writer.name("dataCollector")
        nullableIntAdapter.toJson(writer, value_.dataCollector)
        writer.name("temperatureSensorAvailable")
        nullableBooleanAdapter.toJson(writer, value_.temperatureSensorAvailable)
        writer.name("availableRearGearLevels")
        intAdapter.toJson(writer, value_.availableRearGearLevels)
        writer.name("maximumMotorPower")
        // Unless the writer is lenient, Moshi rejects NaN and infinite numbers, so such a
        // maximumMotorPower fails here after the earlier keys are already written.
        floatAdapter.toJson(writer, value_.maximumMotorPower)
        // Closes only this object; flushing and closing the underlying writer are left to the
        // caller.
        writer.endObject()
    }
}
