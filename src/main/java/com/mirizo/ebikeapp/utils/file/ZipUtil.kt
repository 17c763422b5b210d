/*
 * Downloads a zip archive from a URL and returns its first entry as text, and compresses a single
 * file into a .zip archive beside it. Both methods log failures and report them to Firebase
 * Crashlytics rather than throwing. The download then returns whatever text was read before the
 * failure, and the archive method returns null.
 */
package com.mirizo.ebikeapp.utils.file

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipUtil {
    private const val FILE_EXTENSION_COMPRESSED = ".zip"
    const val TAG = "ZipUtil"

    fun readCompressedBytesFromUrl(url: String): String {
        val stringBuilder = StringBuilder()
        var inputStream: InputStream? = null
        try {
            // get zipped file responseBody
            inputStream = URL(url).openStream()
            val zipInputStream = ZipInputStream(inputStream)
            // expect only one zipped file per response
            val zipEntry = zipInputStream.nextEntry
            zipEntry?.let {
                val bufferedReader = BufferedReader(InputStreamReader(zipInputStream))
                // Lines are re-joined with "\n", so every line, including the last, ends with a
                // newline, and "\r\n" endings become "\n".
                var line = bufferedReader.readLine()
                while (line != null) {
                    stringBuilder.append(line).append("\n")
                    line = bufferedReader.readLine()
                }
                // Closing the reader also closes the zip stream and the URL stream beneath it. The
                // second close in the finally block is wrapped in runCatching.
                bufferedReader.close()
            } ?: run {
                zipInputStream.closeEntry()
                zipInputStream.close()
            }
        } catch (e: Exception) {
            Log.e(TAG, "readZip exception: ${e.message}, no zip file")
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (error: Error) {
            Log.e(TAG, "readZip error: ${error.message}, no zip file")
            FirebaseCrashlytics.getInstance().recordException(error)
        } finally {
            runCatching { inputStream?.close() }
        }
        return stringBuilder.toString()
    }

    /** helper to create zip file */
    fun generateZIPFile(source: File): File? {
        // For a source /cache/log.txt the archive path is /cache/log.txt.zip, in the same
        // directory as the source.
        val zipFilePath = "${source.parent}/${source.name}${FILE_EXTENSION_COMPRESSED}"
        var file: File? = null
        var fileInputStream: FileInputStream? = null
        var zipOutputStream: ZipOutputStream? = null
        try {
            fileInputStream = source.inputStream()
            zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFilePath)))
            val bufferedInputStream = BufferedInputStream(fileInputStream)
            // The single entry is named after the source file alone, so extracting it recreates
            // only the file name, without directories.
            val entry = ZipEntry(source.name)
            zipOutputStream.putNextEntry(entry)
            // Copies in 1024-byte chunks. The open entry is finished when the zip stream is
            // closed.
            bufferedInputStream.copyTo(zipOutputStream, 1024)
            bufferedInputStream.close()
            zipOutputStream.close()
            fileInputStream.close()
            // This is assigned only after all streams close, so any failure before this point
            // leaves the result null.
            file = File(zipFilePath)
            Log.d(TAG, "zip file created: ${file.absolutePath}")
        } catch (e: Exception) {
            Log.e(TAG, "create zip exception: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (error: Error) {
            Log.e(TAG, "create zip error: ${error.message}")
            FirebaseCrashlytics.getInstance().recordException(error)
        } finally {
            // These repeat closes run inside runCatching, so a stream that fails to close cannot
            // throw out of the finally block.
            runCatching { zipOutputStream?.close() }
            runCatching { fileInputStream?.close() }
        }
        return file
    }
}
