/*
 * Writes a string into a newly created temporary file and returns that file. It returns null when
 * writing or closing the stream failed, and either outcome is logged under TAG.
 */
package com.mirizo.ebikeapp.utils.file

import android.util.Log

import java.io.File
import java.io.FileOutputStream

class FileUtil {
    companion object {
        const val TAG = "FileUtil"
        /** helper to write a string into a temp file */
        fun writeStringToFile(content: String, prefix: String, suffix: String): File? {
            val file = File.createTempFile(prefix, suffix)
            var stream: FileOutputStream? = null
            // Either catch block sets this. A non-null value at the end selects the null return,
            // so a failure while closing gives null even after a successful write.
            var errorMessage: String? = null
            try {
                stream = file.outputStream()
                // Kotlin's toByteArray encodes as UTF-8 by default.
                stream.write(content.toByteArray())
            } catch (e: Exception) {
                errorMessage = "create file error: ${e.message}"
            } finally {
                try {
                    stream?.close()
                } catch (e: Exception) {
                    errorMessage = "create file error: ${e.message}"
                }
            }
            return if (errorMessage == null) {
                Log.d(TAG, "file created: ${file.absolutePath}")
                file
            } else {
                Log.d(TAG, errorMessage)
                null
            }
        }
    }
}
