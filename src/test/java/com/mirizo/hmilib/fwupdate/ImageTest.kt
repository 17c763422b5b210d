/*
 * Builds small S-record firmware files in the Robolectric cache directory and checks that Image
 * validates them, turns them into an OTAP image and refuses corrupt lines. The record helper
 * computes each line's count and checksum, so a test can break exactly one field.
 */
package com.mirizo.hmilib.fwupdate

import android.net.Uri
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class ImageTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns one S-record line; the count covers address, data and checksum byte, so 2 address
     * bytes plus 16 data bytes give 0x13.
     */
    private fun record(type: String, address: String, data: ByteArray): String {
        val bytes = address.toBytes() + data
        // Checksum is the ones' complement of the low byte of count plus all address and data
        // bytes; for the terminator S9030000FC the sum is 3, and 0xFF xor 3 is 0xFC.
        val sum = bytes.size + 1 + bytes.sumOf { it.toInt() and 0xFF }
        return type + "%02X".format(bytes.size + 1) + address + Utils.bytesToHex(data) + "%02X".format(0xFF xor (sum and 0xFF))
    }

    private fun srecFile(vararg lines: String) = File(context.cacheDir, "fw.srec").apply { writeText(lines.joinToString("\n")) }

    private val first = ByteArray(16) { (it + 1).toByte() }
    private val second = ByteArray(16) { (0x80 + it).toByte() }
    /**
     * The S1 records at 0x1000 and 0x1020 leave a 16-byte gap that the image must zero-fill; the
     * S0 text sets the type and version asserted below.
     */
    private val lines = arrayOf(
        record("S0", "0000", "image_id=1;fw_major=2;fw_minor=3;hw_major=1;hw_minor=0".toByteArray()),
        record("S1", "1000", first),
        record("S1", "1020", second),
        "S9030000FC"
    )

    @Test
    fun otapImageIsBuiltFromAnSRecordFile() {
        val uri = Uri.fromFile(srecFile(*lines))
        assertEquals(Image.ValidationResult.Valid, Image.validateSrecFile(context, uri))

        val info = Image.fromSrecFile(context, uri)
        assertEquals(Image.ImageType.HMI_BASIC, info.imageType)
        assertEquals("2.3", info.imageFwVer)
        // 58 header + 6 program element head + 48 program bytes (a 16-byte gap zero-filled) + 38 bitmap + 8 CRC
        assertEquals(158L, info.fileSize)
        assertEquals(158, Utils.bytesToInt(info.imageSize, ByteOrder.LITTLE_ENDIAN))
        val image = File(info.imageUri.path!!).readBytes()
        assertArrayEquals(first + ByteArray(16) + second, image.copyOfRange(64, 112))
        // The CRC covers the first 150 bytes and sits little-endian in bytes 156 and 157.
        assertEquals(Utils.computeCrc(image.copyOf(150), 0), Utils.bytesToInt(image.copyOfRange(156, 158), ByteOrder.LITTLE_ENDIAN).toShort())
    }

    @Test
    fun corruptSRecordFileIsRefused() {
        // Zeroes the checksum of the 0x1020 record.
        val badChecksum = lines.copyOf().also { it[2] = it[2].dropLast(2) + "00" }
        assertEquals(Image.ValidationResult.InvalidLineChecksum, Image.validateSrecFile(context, Uri.fromFile(srecFile(*badChecksum))))
        // Count 0x15 declares 21 bytes where the 0x1000 line holds 19.
        val badLength = lines.copyOf().also { it[1] = "S115" + it[1].substring(4) }
        assertEquals(Image.ValidationResult.WrongLineLength, Image.validateSrecFile(context, Uri.fromFile(srecFile(*badLength))))
    }
}
