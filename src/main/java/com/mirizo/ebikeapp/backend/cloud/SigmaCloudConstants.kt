/*
 * Groups constant strings for a cloud base URL, its sync and upload paths, and request or response
 * key names, plus one Int correction value.
 */
package com.mirizo.ebikeapp.backend.cloud

class SigmaCloudConstants {
    companion object {
        const val URL = "https://www.sigma-data-cloud.com"
        /**
         * Every URL_ACTION path begins with a slash, and all four upload paths extend this sync
         * path.
         */
        const val URL_ACTION_SYNC = "/sync"
        const val URL_ACTION_UPLOAD_TRIP = "/sync/upload/activity"
        const val URL_ACTION_UPLOAD_SETTINGS = "/sync/upload/device_settings"
        const val URL_ACTION_UPLOAD_DEVICE = "/sync/upload/device"
        const val URL_ACTION_UPLOAD_DATA = "/sync/upload/data"

        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_FILE_FIELD = "file"
        const val KEY_DATA_TYPE = "dataType"
        const val KEY_DEVICE_GUID = "deviceGUID"
        const val KEY_LAST_UPLOAD_TIMESTAMP = "lastUpload"
        const val KEY_GUID = "GUID"
        const val KEY_SYNC_TYPE = "type"
        const val KEY_SYNC_PROGRESS = "progress"
        const val SYNC_DATE_CORRECTION = 86400000
    }
}
