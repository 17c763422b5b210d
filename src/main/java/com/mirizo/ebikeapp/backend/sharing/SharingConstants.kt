/*
 * String constants for a trip's name, file path, id and GUID.
 */
package com.mirizo.ebikeapp.backend.sharing

class SharingConstants {
    companion object {
        const val TRIP_NAME = "tripName"
        const val FILE_PATH = "filePath"
        const val TRIP_ID = "tripID"
        const val TRIP_GUID = "tripGUID"
    }
}
