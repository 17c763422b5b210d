/*
 * Mutable holder for a cloud device's GUID, modification time and type.
 */
package com.mirizo.ebikeapp.backend.cloud

class SigmaCloudDevice (
    var unitGUID: String? = null,
    var modificationDate: Long? = null,
    var type: String? = null,
)
