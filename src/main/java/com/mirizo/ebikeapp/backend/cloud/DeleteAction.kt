/*
 * Holds the GUID that identifies one item to delete.
 */
package com.mirizo.ebikeapp.backend.cloud

class DeleteAction(
    val GUID: String
)
