/*
 * Declares the GENERAL_INFORMATION request as a SimpleMessage and decodes the 28-byte reply into
 * GeneralInformation. decode walks one BufferReader through the payload field by field, so each
 * read's width and place in the sequence fixes the offsets of everything after it. Coded fields
 * are mapped through when blocks, version bytes go through hexAsDecimal, availability bytes become
 * booleans, and the motor power is scaled down by ten.
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.GeneralInformation
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.hmilib.protocol.SimpleMessage

class GetGeneralInformationMessage: SimpleMessage(MessageType.GENERAL_INFORMATION) {

    companion object {
        private const val HMI_MODEL_LENGTH = 1
        private const val SERIAL_NUMBER_LENGTH = 4
        private const val MANUFACTURER_LENGTH = 1
        private const val SIGMA_MANUFACTURER_ID_LENGTH = 1
        private const val HMI_FW_MAJOR_LENGTH = 1
        private const val HMI_FW_MINOR_LENGTH = 1
        private const val HMI_HW_MAJOR_LENGTH = 1
        private const val HMI_HW_MINOR_LENGTH = 1
        private const val HMI_BOOTLOADER_MAJOR_LENGTH = 1
        private const val HMI_BOOTLOADER_MINOR_LENGTH = 1
        private const val EBC_TYPE_LENGTH = 1
        private const val EBC_FW_MAJOR_LENGTH = 1
        private const val EBC_FW_MINOR_LENGTH = 1
        private const val EBC_HW_MAJOR_LENGTH = 1
        private const val EBC_HW_MINOR_LENGTH = 1
        private const val EBC_BOOTLOADER_MAJOR_LENGTH = 1
        private const val EBC_BOOTLOADER_MINOR_LENGTH = 1
        private const val AVAILABLE_FRONT_GEAR_LEVELS_LENGTH = 1
        private const val AVAILABLE_REAR_GEAR_LEVELS_LENGTH = 1
        private const val ALTITUDE_SENSOR_AVAILABLE_LENGTH = 1
        private const val TEMPERATURE_SENSOR_AVAILABLE_LENGTH = 1
        private const val LIGHT_AVAILABLE_LENGTH = 1
        private const val AVAILABLE_ASSIST_LEVELS_LENGTH = 1
        private const val MAXIMUM_MOTOR_POWER_LENGTH = 2
        /**
         * Sum of all widths is 28 bytes; decode consumes exactly these widths, but in its own
         * order.
         */
        private const val DATA_LENGTH = HMI_MODEL_LENGTH + SERIAL_NUMBER_LENGTH + MANUFACTURER_LENGTH + SIGMA_MANUFACTURER_ID_LENGTH +
                HMI_FW_MAJOR_LENGTH + HMI_FW_MINOR_LENGTH + HMI_HW_MAJOR_LENGTH + HMI_HW_MINOR_LENGTH + HMI_BOOTLOADER_MAJOR_LENGTH +
                HMI_BOOTLOADER_MINOR_LENGTH + EBC_TYPE_LENGTH + EBC_FW_MAJOR_LENGTH + EBC_FW_MINOR_LENGTH + EBC_HW_MAJOR_LENGTH +
                EBC_HW_MINOR_LENGTH + EBC_BOOTLOADER_MAJOR_LENGTH + EBC_BOOTLOADER_MINOR_LENGTH + AVAILABLE_FRONT_GEAR_LEVELS_LENGTH +
                AVAILABLE_REAR_GEAR_LEVELS_LENGTH + ALTITUDE_SENSOR_AVAILABLE_LENGTH + TEMPERATURE_SENSOR_AVAILABLE_LENGTH +
                LIGHT_AVAILABLE_LENGTH + AVAILABLE_ASSIST_LEVELS_LENGTH + MAXIMUM_MOTOR_POWER_LENGTH

        fun decode(buffer: ByteArray): GeneralInformation {
            val reader = BufferReader(buffer)

            // Codes 1 to 6 select a model; 0 and anything above 6 fall back to UNKNOWN instead of
            // failing.
            val hmiModel = when (reader.readInt(HMI_MODEL_LENGTH)) {
                1 -> GeneralInformation.HmiModel.EOX_R500_BMZ
                2 -> GeneralInformation.HmiModel.EOX_R500_SACHS
                3 -> GeneralInformation.HmiModel.EOX_R500_BAFANG
                4 -> GeneralInformation.HmiModel.EOX_R500_TQ
                5 -> GeneralInformation.HmiModel.EOX_R500_HZM
                6 -> GeneralInformation.HmiModel.EOX_R500_SIGMA
                else -> GeneralInformation.HmiModel.UNKNOWN
            }

            // Read with readLong rather than readInt, so the four-byte serial is held in a Long.
            val serialNumber = reader.readLong(SERIAL_NUMBER_LENGTH)

            // Same fallback as the model: codes 1 to 7 are known, all others give UNKNOWN.
            val manufacturer = when(reader.readInt(MANUFACTURER_LENGTH)) {
                1 -> GeneralInformation.Manufacturer.BMZ
                2 -> GeneralInformation.Manufacturer.SACHS
                3 -> GeneralInformation.Manufacturer.BAFANG
                4 -> GeneralInformation.Manufacturer.TQ
                5 -> GeneralInformation.Manufacturer.HZM
                6 -> GeneralInformation.Manufacturer.SIGMA
                7 -> GeneralInformation.Manufacturer.GIANT
                else -> GeneralInformation.Manufacturer.UNKNOWN
            }

            val sigmaManufacturerId = reader.readInt(SIGMA_MANUFACTURER_ID_LENGTH)
            // Payload order is bootloader, firmware, then hardware, each major before minor, which
            // differs from the constant declarations; only the read order sets the offsets.
            val hmiBootloaderMajor = hexAsDecimal(reader.readInt(HMI_BOOTLOADER_MAJOR_LENGTH))
            val hmiBootloaderMinor = hexAsDecimal(reader.readInt(HMI_BOOTLOADER_MINOR_LENGTH))
            val hmiFwMajor = hexAsDecimal(reader.readInt(HMI_FW_MAJOR_LENGTH))
            val hmiFwMinor = hexAsDecimal(reader.readInt(HMI_FW_MINOR_LENGTH))
            val hmiHwMajor = hexAsDecimal(reader.readInt(HMI_HW_MAJOR_LENGTH))
            val hmiHwMinor = hexAsDecimal(reader.readInt(HMI_HW_MINOR_LENGTH))

            // Unlike the model and manufacturer, an EBC type outside 0 to 3 throws
            // IllegalArgumentException, and with no catch in decode it aborts the whole decode.
            val ebcType = reader.readInt(EBC_TYPE_LENGTH).let {
                when (it) {
                    0 -> GeneralInformation.EbcType.NO_EBC_CONNECTED
                    1 -> GeneralInformation.EbcType.SEGMENT_EBC
                    2 -> GeneralInformation.EbcType.FDM_EBC
                    3 -> GeneralInformation.EbcType.V1300
                    else -> throw IllegalArgumentException("Unsupported eBC Type: $it")
                }
            }

            // The EBC block repeats the HMI order: bootloader, firmware, hardware.
            val ebcBootloaderMajor = hexAsDecimal(reader.readInt(EBC_BOOTLOADER_MAJOR_LENGTH))
            val ebcBootloaderMinor = hexAsDecimal(reader.readInt(EBC_BOOTLOADER_MINOR_LENGTH))
            val ebcFwMajor = hexAsDecimal(reader.readInt(EBC_FW_MAJOR_LENGTH))
            val ebcFwMinor = hexAsDecimal(reader.readInt(EBC_FW_MINOR_LENGTH))
            val ebcHwMajor = hexAsDecimal(reader.readInt(EBC_HW_MAJOR_LENGTH))
            val ebcHwMinor = hexAsDecimal(reader.readInt(EBC_HW_MINOR_LENGTH))

            // The tail order is assist levels, front gear levels, light, altitude sensor,
            // temperature sensor, rear gear levels, then the two-byte motor power.
            val availableAssistLevels = reader.readInt(AVAILABLE_ASSIST_LEVELS_LENGTH)
            val availableFrontGearLevels = reader.readInt(AVAILABLE_FRONT_GEAR_LEVELS_LENGTH)
            // Any nonzero byte counts as available, not only 1.
            val lightAvailable =  reader.readInt(LIGHT_AVAILABLE_LENGTH) != 0
            val altitudeAvailable =  reader.readInt(ALTITUDE_SENSOR_AVAILABLE_LENGTH) != 0
            val temperatureSensorAvailable =  reader.readInt(TEMPERATURE_SENSOR_AVAILABLE_LENGTH) != 0
            val availableRearGearLevels = reader.readInt(AVAILABLE_REAR_GEAR_LEVELS_LENGTH)
            // Stored in tenths: a raw 2505 becomes 250.5f.
            val maximumMotorPower = reader.readInt(MAXIMUM_MOTOR_POWER_LENGTH).toFloat().div(10)

            // The null fills the constructor slot between the altitude and temperature sensor
            // flags; no payload byte is read for it.
            return GeneralInformation(hmiModel, serialNumber, manufacturer, sigmaManufacturerId, hmiBootloaderMajor, hmiBootloaderMinor, hmiFwMajor,
                hmiFwMinor, hmiHwMajor, hmiHwMinor, ebcType, ebcBootloaderMajor, ebcBootloaderMinor, ebcFwMajor,
                ebcFwMinor, ebcHwMajor, ebcHwMinor, availableAssistLevels, availableFrontGearLevels,
                lightAvailable, altitudeAvailable, null, temperatureSensorAvailable,
                availableRearGearLevels, maximumMotorPower)
        }

        /**
         * Reinterprets a byte's hex digits as decimal digits, so 0x12 (18) becomes 12 and 0x09
         * stays 9. When a hex digit is a letter, e.g. 0x1A (26) gives "1a", parseInt fails and the
         * raw value 26 is returned unchanged.
         */
        private fun hexAsDecimal(value: Int): Int {
            return try {
                Integer.parseInt(value.toString(16))
            } catch (ex: Exception) {
                value
            }
        }
    }
}
