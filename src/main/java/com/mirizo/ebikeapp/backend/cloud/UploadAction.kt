/*
 * Holds an optional upload URL with the item and device GUIDs.
 */
package com.mirizo.ebikeapp.backend.cloud

class UploadAction(val uploadURL: String?, val GUID: String, val deviceGUID: String)
