/*
 * Turns firmware files into ImageInfo descriptions. A binary image is read directly. An S-Record
 * text file is first converted into an OTAP image written to the app cache, and then read the same
 * way. parseSrecFile builds the image in one ByteArrayOutputStream in a fixed order: a program
 * sub-element from the S1/S2/S3 records, a sector bitmap element, a 58-byte header prepended from
 * the S0 record's key=value fields, and last a CRC element over all earlier bytes. getImageInfo
 * reads the header back at the offsets the builder wrote. validateSrecFile is a separate per-line
 * length and checksum check that the conversion path does not call.
 */
package com.mirizo.hmilib.fwupdate

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteOrder

class Image {

    /**
     * Holds no mutable state; each entry point opens its own streams, and the only shared resource
     * is the fixed cache file that createTempFile reuses.
     */
    companion object {
        private const val RECORD_TYPE_HEADER = "S0"
        private const val RECORD_TYPE_DATA_1 = "S1" // S1: 16 bit address field.
        private const val RECORD_TYPE_DATA_2 = "S2" // S2: 24 bit address field.
        private const val RECORD_TYPE_DATA_3 = "S3" // S3: 32 bit address field.
        private const val RECORD_TYPE_TERMINATION = "S8" // S8: 24 bit address.
        private const val TAG = "Image"

        /**
         * Returns the info of the generated cache file, not of fileUri; validateSrecFile is not
         * run here, and any failure is logged and rethrown by parseSrecFile.
         */
        fun fromSrecFile(context: Context, fileUri: Uri): ImageInfo {
            return parseSrecFile(context, fileUri)
        }

        /**
         * Expects a file whose first 58 bytes already follow the header layout that
         * prependOtapHeader writes; nothing is converted or copied.
         */
        fun fromBinaryFile(context: Context, fileUri: Uri): ImageInfo {
            return getImageInfo(context, fileUri)
        }

        /**
         * Validate the lines of an S-Record file
         * @param fileUri If file uri is invalid or parse error occurs, ValidationResult.UnkownError will be returned
         * @return Validation result
         */
        fun validateSrecFile(context: Context, fileUri: Uri): ValidationResult {
            // Declared outside the try so the finally block can close it even when reading fails.
            var reader: BufferedReader? = null
            // Zero-based index of the line being checked, used only in log messages.
            var lineNum = 0
            try {
                val inputStream = context.contentResolver.openInputStream(fileUri)
                reader = BufferedReader(InputStreamReader(inputStream))

                var currentLine = reader.readLine()
                // Reading stops at end of file or at the first line of four characters or fewer,
                // which returns Valid without checking any later lines.
                while (currentLine != null && currentLine.length > 4) {
                    val rValidation = validateLine(currentLine)
                    if (rValidation != ValidationResult.Valid) {
                        Log.e(TAG, String.format("%s at line %d", rValidation, lineNum))
                        return rValidation
                    }
                    lineNum++
                    currentLine = reader.readLine()
                }
                return ValidationResult.Valid
            } catch (e: Exception) {
                // Any exception, such as substring running past a short line, a non-hex character
                // or a failure to open the URI, is reported as UnkownError.
                Log.e(TAG, String.format("%s at line %d", ValidationResult.UnkownError, lineNum))
                return ValidationResult.UnkownError
            } finally {
                try {
                    reader?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        /**
         * Returns the first failure: declared byte count first, then checksum. Example:
         * "S1030000FC" is type S1, so it has 4 address characters. Its count 03 equals (4 + 0 + 2)
         * / 2. The byte sum 0x03 + 0x00 + 0x00 = 3 gives 0xFF xor 3 = 0xFC, so the line is Valid.
         */
        private fun validateLine(srecLine: String): ValidationResult {
            val lineTypeStr = srecLine.substring(0, 2)
            val dataStr = srecLine.substring(2)

            // Address width in hex characters is 8 for S3, 6 for S2 and S8, and 4 for every other
            // type, including S0, S1 and unlisted types.
            val addressLen: Int = when (lineTypeStr) {
                "S3" -> 8
                "S2", "S8" -> 6
                else -> 4
            }

            val dataByteCtStr = dataStr.substring(0, 2)
            val addrBytesStr = dataStr.substring(2, 2 + addressLen)
            // A line too short for its address width makes substring throw here, and
            // validateSrecFile turns that into UnkownError.
            val dataBytesStr = dataStr.substring(2 + addressLen, dataStr.length - 2)
            val checksumStr = dataStr.substring(dataStr.length - 2)
            val byteCount = Integer.parseInt(dataByteCtStr, 16)

            // The byte count covers address, data and checksum bytes, but not the count byte
            // itself.
            if ((addrBytesStr.length + dataBytesStr.length + checksumStr.length) / 2 != byteCount) {
                return ValidationResult.WrongLineLength
            }

            var sum = 0
            var i = 0
            // Sums the count, address and data bytes, stopping before the checksum pair.
            while (i < dataStr.length - 2) {
                val byteStr = dataStr.substring(i, i + 2)
                sum += Integer.parseInt(byteStr, 16)
                i += 2
            }

            // The checksum is the ones' complement of the sum's low byte; xor with 0xFF flips all
            // eight bits.
            val expectedChecksum = 0xFF xor (sum and 0xFF)
            if (expectedChecksum != Integer.parseInt(checksumStr, 16)) {
                return ValidationResult.InvalidLineChecksum
            }

            return ValidationResult.Valid
        }

        /**
         * Step order matters. The header is prepended only after both elements exist, because its
         * total size field is measured from them. The CRC element comes last because it covers the
         * header and both elements. Example: 1000 program bytes give 1006 for the sub-element plus
         * 38 for the bitmap, so the header records 1044 + 58 + 8 = 1110.
         */
        private fun parseSrecFile(context: Context, fileUri: Uri): ImageInfo {
            // S-Record Parser (SB)
            // S-Record Header (OTAP)
            // Sector Bitmap
            // OTAP header
            // OTAP # File Checksum
            try {
                val inputStream = context.contentResolver.openInputStream(fileUri)
                val outputStream = ByteArrayOutputStream()

                // If openInputStream returns null, no program sub-element is written here.
                inputStream?.use {
                    writeSubElementUpgrade(it, outputStream)
                }

                appendSectorBitmap(outputStream)

                // parseHeader opens fileUri a second time, because use has already closed the
                // first stream.
                val hData = parseHeader(context, fileUri)
                prependOtapHeader(hData, outputStream)

                appendImageFileCrc(outputStream)

                // The image always lands in the same cache file, so a later conversion overwrites
                // the file an earlier ImageInfo points to.
                val tempFile = createTempFile(context)
                val fos = FileOutputStream(tempFile)
                fos.write(outputStream.toByteArray())
                fos.close()

                val newFileUri = Uri.fromFile(tempFile)
                // Reading the header back from the written file sends the result through the same
                // path as fromBinaryFile.
                return getImageInfo(context, newFileUri)
            } catch (ex: Exception) {
                Log.e(TAG, ex.message ?: "")
                throw ex
            }
        }

        /**
         * Create a new empty image file in the cache directory, replacing any previous one
         * @param context Context
         */
        @Throws(IOException::class)
        private fun createTempFile(context: Context): File {
            val storageDir: File = context.cacheDir
            val file = File(storageDir, "OTAP_GEN.img")
            if( file.exists() ) {
                file.delete()
            }
            file.createNewFile()
            return file
        }

        /**
         * Read the S-Record data records from the SREC file and extract the program binary
         * @param inputStream Input stream of the SREC file
         * @param outputStream Output stream for the program binary
         */
        private fun writeSubElementUpgrade(inputStream: java.io.InputStream, outputStream: ByteArrayOutputStream) {
            // Collects the program bytes, including zero fill for address gaps, so their total
            // size is known before the length field is written.
            val dataList = ByteArrayOutputStream()
            val parser = SRecordParser()
            val reader: BufferedReader
            var line: String?
            reader = BufferedReader(InputStreamReader(inputStream))
            // Advanced only for S1, S2 and S3 records, so gaps are measured between consecutive
            // data records even when other record types sit between them.
            var prevCurrentRecord: SRecord? = null
            line = reader.readLine()
            val acceptedTypes = listOf(RecordType.S1, RecordType.S2, RecordType.S3)
            // The CRC is seeded with -1, all sixteen bits set; this running CRC is only logged and
            // never written into the image.
            var checksum: Short = -1
            while (line != null) {
                val currRecord = parser.parse(line)
                if (acceptedTypes.contains(currRecord.recordType)) {
                    // This is half the whole line length, including type letters, so the data is
                    // padded past its own size. An S1 line with 16 data bytes has 42 characters,
                    // giving 21, so 5 zero bytes are added before the CRC step.
                    val lineByteCount = line.length / 2
                    val data = currRecord.data
                    val paddedData = padEndWithZeros(data, lineByteCount)
                    checksum = Utils.computeCrc(paddedData, checksum)
                    // getData puts zeros in front when an address hole follows the previous
                    // record, so the output is a contiguous memory copy starting at the first
                    // record's address.
                    val subData = getData(prevCurrentRecord, currRecord)
                    subData?.let {
                        // Sub-Element Data
                        dataList.write(it)
                    }
                    prevCurrentRecord = currRecord
                }
                line = reader.readLine()
            }

            // Masking with 0xFFFF prints the Short as at most four hex digits instead of a
            // sign-extended negative value.
            Log.d(TAG, String.format("CRC Checksum = %s", Integer.toHexString(0xFFFF and checksum.toInt())))

            /**
             * Sub - element Program
             * ‐ MSB 2 bytes : Tag
             * (0x0000)
             * ‐ Length : 4 bytes (n bytes for data section)
             * ‐ Data section, with n bytes : Contain program section.
             */
            outputStream.write(
                byteArrayOf(
                    0x00,
                    0x00  // Tag 0x0000
                )
            )
            // The length counts only the data section, not the tag or this field.
            outputStream.write(Utils.intToBytes(dataList.size(), ByteOrder.LITTLE_ENDIAN)) // # bytes for data section
            outputStream.write(dataList.toByteArray()) // Sub-Element Data section
        }

        /**
         * Get the data with padding if there is any gap between the previous and current S-Record lines
         * @param prevRecord The previous S-Record line
         * @param currRecord The current S-Record line
         * @return Data of the current line with padded zeros if there is any gap between the previous and current line
         */
        private fun getData(prevRecord: SRecord?, currRecord: SRecord?): ByteArray? {
            // A null current record yields null, which the caller skips. A null previous record
            // marks the first data record, whose data is taken without fill.
            if (currRecord == null) {
                return null
            } else if (prevRecord == null) {
                return currRecord.data
            }

            val currAddrInt = Utils.bytesToInt(currRecord.address, ByteOrder.BIG_ENDIAN)
            val prevAddrInt = Utils.bytesToInt(prevRecord.address, ByteOrder.BIG_ENDIAN)
            val data = currRecord.data
            // The gap is the distance from the end of the previous record to the start of this
            // one. Example: previous at 0x1000 with 16 bytes and current at 0x1020 give 0x20 - 16
            // = 16 zero bytes in front. A zero or negative gap, from contiguous or overlapping
            // records, returns the data unchanged.
            val gap = currAddrInt - prevAddrInt - prevRecord.data.size
            if (gap > 0) {
                return padStartWithZeros(data, data.size + gap)
            }

            return data
        }

        /**
         * Never truncates: a target size below the data size returns the original array.
         */
        private fun padEndWithZeros(data: ByteArray, totalSize: Int): ByteArray {
            if( totalSize < data.size ) return data
            return data + ByteArray(totalSize - data.size)
        }

        /**
         * Same rule as padEndWithZeros, but the zeros go in front, which getData uses to fill
         * address gaps.
         */
        private fun padStartWithZeros(data: ByteArray, totalSize: Int): ByteArray {
            if( totalSize < data.size ) return data
            return ByteArray(totalSize - data.size) + data
        }

        /**
         * Append the sector bitmap element to the output stream
         */
        private fun appendSectorBitmap(outputStream: ByteArrayOutputStream) {
            // Tag, 4-byte length and 32 bitmap bytes make this element 38 bytes in total.
            outputStream.write("00F0".toBytes())     // Tag
            outputStream.write("20000000".toBytes()) // Length        (32 bytes)
            outputStream.write("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF".toBytes()) // Program Sector Bitmap
        }

        /**
         * Prepend OTAP header to the output stream
         */
        private fun prependOtapHeader(headerData: HeaderData, outputStream: ByteArrayOutputStream) {
            // Measured before anything is prepended, so it covers the program sub-element and the
            // sector bitmap.
            val dataSizeWithElements = outputStream.size()
            val HEADER_SIZE = 58
            // Size of the CRC element that appendImageFileCrc adds later: 2 tag, 4 length and 2
            // checksum bytes.
            val FILE_CONTROL_SIZE = 8
            val totalSize = dataSizeWithElements + HEADER_SIZE + FILE_CONTROL_SIZE
            Log.d(
                TAG, "Total image size: " + Utils.bytesToHex(
                    Utils.intToBytes(
                        totalSize,
                        ByteOrder.LITTLE_ENDIAN
                    )
                )
            )
            val imageTag: ByteArray = headerData.imageId
            // Eight-byte version field: firmware major and minor, hardware major and minor, then
            // four zero bytes. getImageInfo builds its version string from the first two.
            val imageFwVersion = byteArrayOf(
                headerData.fwMajor,
                headerData.fwMinor,
                headerData.hwMajor,
                headerData.hwMinor,
                0,
                0,
                0,
                0
            )
            val header = ByteArrayOutputStream()
            val upgradeFileIdentifier = "1EF11E0B".toBytes()
            val headerVersion = "0001".toBytes()
            val fileHeaderLength = "3A00".toBytes()
            val fieldControl = "0000".toBytes()
            val companyId = "FF01".toBytes()
            // Field sizes 4, 2, 2, 2, 2, then 2 for the image tag, 8, 32 and 4 add up to 58. This
            // matches HEADER_SIZE and the offsets getImageInfo reads back.
            header.write(upgradeFileIdentifier)
            header.write(headerVersion)
            header.write(fileHeaderLength)
            header.write(fieldControl)
            header.write(companyId)
            header.write(imageTag)
            header.write(imageFwVersion)
            // A fixed 32-byte value fills the name field that getImageInfo returns as imageName,
            // so every converted image carries the same name.
            header.write("46534C20424C45204F5441502044656D6F20496D6167652046696C6500000000".toBytes()) // Upgrade File Header
            header.write(Utils.intToBytes(totalSize, ByteOrder.LITTLE_ENDIAN)) // Total Image File Size including elements and file header

            // Copied out before reset, because reset discards the buffer's contents; the stream is
            // then refilled header first.
            val fileBytes = outputStream.toByteArray()

            outputStream.reset()
            outputStream.write(header.toByteArray())
            outputStream.write(fileBytes)
            header.close()
        }

        /**
         * OTAP # File Checksum
         * @param outputStream The output stream that contains the program binary from the SREC file
         */
        private fun appendImageFileCrc(outputStream: ByteArrayOutputStream) {
            // The CRC covers the header, program sub-element and bitmap, so this must run after
            // prependOtapHeader. Here the seed is 0, unlike the -1 used for the logged program
            // CRC.
            val byteArray = outputStream.toByteArray()
            val imageCrc = Utils.computeCrc(byteArray, 0)
            Log.d(TAG, String.format("CRC Checksum = %s", Integer.toHexString(0xFFFF and imageCrc.toInt())))
            val stream = ByteArrayOutputStream()
            stream.write("00F1".toBytes()) // Tag
            stream.write("02000000".toBytes()) // Length
            // Two little-endian CRC bytes complete the 8-byte element that FILE_CONTROL_SIZE
            // counts.
            stream.write(Utils.shortToBytes(imageCrc, ByteOrder.LITTLE_ENDIAN)) // Data section
            outputStream.write(stream.toByteArray())
            stream.close()
        }

        /**
         * Parse the header information from the S0 record of the SREC file
         * @param fileUri SREC file uri
         */
        private fun parseHeader(context: Context, fileUri: Uri): HeaderData {
            // A file without any line starting with S0 fails here with IllegalArgumentException.
            val srecordHeader = getHeader(context, fileUri) ?: throw IllegalArgumentException("No record of type S0 found")
            var headerData = ""
            for (byte in srecordHeader.data) {
                // Each byte becomes one character by its numeric value, which suits plain ASCII
                // header text.
                headerData += byte.toInt().toChar()
            }

            var imageId: Int? = null
            var fwVerMajor: Int? = null
            var fwVerMinor: Int? = null
            var hwVerMajor: Int? = null
            var hwVerMinor: Int? = null

            if (headerData.isNotEmpty()) {
                // Example text "image_id=2;fw_major=1;fw_minor=3;hw_major=1;hw_minor=0" gives five
                // items. Matching is by prefix, so a later item with the same key overwrites an
                // earlier one.
                val pairs = headerData.split(";")

                for (item in pairs) {
                    when {
                        item.startsWith("image_id") -> {
                            // The value is the text between the first and second '='. An item
                            // without '=' throws IndexOutOfBoundsException, and a non-numeric
                            // value throws NumberFormatException; both reach the caller.
                            imageId = item.split("=")[1].toInt()
                        }
                        item.startsWith("fw_major") -> {
                            fwVerMajor = item.split("=")[1].toInt()
                        }
                        item.startsWith("fw_minor") -> {
                            fwVerMinor = item.split("=")[1].toInt()
                        }
                        item.startsWith("hw_major") -> {
                            hwVerMajor = item.split("=")[1].toInt()
                        }
                        item.startsWith("hw_minor") -> {
                            hwVerMinor = item.split("=")[1].toInt()
                        }
                    }
                }
            }

            // All five fields are required, and the first missing one is reported.
            if (imageId == null) {
                throw IllegalArgumentException("Field \"image_id\" is missing")
            } else if (fwVerMajor == null) {
                throw IllegalArgumentException("Field \"fw_major\" is missing")
            } else if (fwVerMinor == null) {
                throw IllegalArgumentException("Field \"fw_minor\" is missing")
            } else if (hwVerMajor == null) {
                throw IllegalArgumentException("Field \"hw_major\" is missing")
            } else if (hwVerMinor == null) {
                throw IllegalArgumentException("Field \"hw_minor\" is missing")
            }

            // Only the low 16 bits are kept, stored little-endian. So image_id=2 becomes bytes 02
            // 00, and getImageInfo reads type EBC_SEGMENTED from the first byte.
            val hexTag = (imageId and 0xFFFF).toShort()
            val tagBytes = Utils.shortToBytes(hexTag, ByteOrder.LITTLE_ENDIAN)

            // Each version part keeps only its low 8 bits, so a value of 300 is stored as 44.
            val fwMajor = (fwVerMajor and 0xFF).toByte()
            val fwMinor = (fwVerMinor and 0xFF).toByte()
            val hwMajor = (hwVerMajor and 0xFF).toByte()
            val hwMinor = (hwVerMinor and 0xFF).toByte()

            return HeaderData(tagBytes, fwMajor, fwMinor, hwMajor, hwMinor)
        }

        /**
         * Returns the first line starting with S0, parsed as a record, or null when no such line
         * exists. The reader is closed whether or not parsing throws.
         */
        private fun getHeader(context: Context, fileUri: Uri): SRecord? {
            val inputStream = context.contentResolver.openInputStream(fileUri)
            val reader = BufferedReader(InputStreamReader(inputStream, "ASCII"))

            val parser = SRecordParser()
            var record: SRecord? = null
            try {
                var line: String? = reader.readLine()
                while (line != null) {
                    if (line.startsWith(
                            RecordType.S0.toString()
                        )
                    ) {
                        record = parser.parse(line)
                        break
                    }

                    line = reader.readLine()
                }
            } finally {
                reader.close()
            }
            return record
        }

        private fun getImageInfo(context: Context, fileUri: Uri): ImageInfo {
            // A path is required even for content URIs, although the File built from it only
            // supplies the length for other schemes.
            val fileUriInPath = fileUri.path ?: throw IllegalArgumentException("File uri is not valid")
            val file = File(fileUriInPath)
            val inputStream = context.contentResolver.openInputStream(fileUri)

            val imageHeaderBytes = ByteArray(58) // 58 is the total bytes lengthSet of header in a OTAP dfu file
            // Bytes past the end of a shorter file stay zero. With a null stream the whole header
            // is zero and the type comes out UNKNOWN.
            inputStream?.use { Utils.readFully(it, imageHeaderBytes) }

            // Offsets follow the layout prependOtapHeader writes: tag at 12, version at 14, name
            // at 22 and total size at 54.
            val imageId = imageHeaderBytes.copyOfRange(12, 14)
            val imageVersion = imageHeaderBytes.copyOfRange(14, 22)
            val imageNameBytes = imageHeaderBytes.copyOfRange(22, 54)
            val imageName = Utils.readStringFromByte(imageNameBytes)
            val imageSize: ByteArray = imageHeaderBytes.copyOfRange(54, 58)

            // Only the first two version bytes are used, masked so they read unsigned: bytes 01 03
            // give "1.3".
            val imageFwVer: String = String.format("%d.%d", imageVersion[0].toInt() and 0xFF, imageVersion[1].toInt() and 0xFF)
            // The type comes from the first tag byte, which is the low byte of the little-endian
            // tag.
            val type = when (imageId[0].toInt()) {
                1 -> ImageType.HMI_BASIC
                2 -> ImageType.EBC_SEGMENTED
                3 -> ImageType.EBC_FDM
                else -> ImageType.UNKNOWN
            }

            // For content URIs the size comes from the file descriptor, falling back to 0 when
            // none opens. Other schemes, such as the cache file from parseSrecFile, use
            // File.length.
            val fileLength = if (fileUri.scheme == "content") context.contentResolver.openFileDescriptor(fileUri, "r")?.use { it.statSize } ?: 0L else file.length()
            val imageInfo = ImageInfo(fileUri, imageId, imageVersion, imageSize, imageName, imageFwVer, type, fileLength)

            Log.d(TAG, "=== HEADER === ")
            Log.d(TAG, "imageUri = " + imageInfo.imageUri)
            Log.d(TAG, "imageId = " + Utils.bytesToHex(imageInfo.imageId))
            Log.d(TAG, "imageVersion = " + Utils.bytesToHex(imageInfo.imageVersion))
            Log.d(TAG, "imageSize = " + Utils.bytesToInt(imageInfo.imageSize, ByteOrder.LITTLE_ENDIAN))
            Log.d(TAG, "fileSize = " + imageInfo.fileSize)
            Log.d(TAG, "imageName = " + imageInfo.imageName)
            Log.d(TAG, "=== HEADER === ")

            // Identifier and company bytes are only logged, never checked or stored.
            val bytes = ByteArray(4)
            System.arraycopy(imageHeaderBytes, 0, bytes, 0, 4)
            Log.d(TAG, "Upgrade File Identifier = " + Utils.bytesToHex(bytes))

            val companyIdBytes = ByteArray(2)
            System.arraycopy(imageHeaderBytes, 10, companyIdBytes, 0, 2)
            Log.d(TAG, "Company Identifier = " + Utils.bytesToHex(companyIdBytes))
            Log.d(TAG, "=== HEADER END === ")
            Log.d(TAG, "================================== ")

            return imageInfo
        }
    }

    /**
     * imageSize holds the raw four size bytes from the header, while fileSize is measured from the
     * file itself.
     */
    class ImageInfo(
        val imageUri: Uri,
        val imageId: ByteArray,
        val imageVersion: ByteArray,
        val imageSize: ByteArray,
        val imageName: String,
        val imageFwVer: String,
        val imageType: ImageType,
        val fileSize: Long
    ) {

        /**
         * Divides the little-endian size by 1000, not 1024, so 125000 bytes give 125.0.
         */
        val imageSizeInKb: Double
            get() = Utils.bytesToInt(imageSize, ByteOrder.LITTLE_ENDIAN) / 1000.toDouble()

    }

    /**
     * validateLine yields the length and checksum failures, while UnkownError comes only from
     * exceptions caught in validateSrecFile.
     */
    enum class ValidationResult {
        WrongLineLength,
        InvalidLineChecksum,
        UnkownError,
        Valid
    }

    /**
     * getImageInfo maps first tag bytes 1, 2 and 3 to the first three values; any other byte,
     * including a zeroed header, gives UNKNOWN.
     */
    enum class ImageType {
        HMI_BASIC,
        EBC_SEGMENTED,
        EBC_FDM,
        UNKNOWN
    }
}
