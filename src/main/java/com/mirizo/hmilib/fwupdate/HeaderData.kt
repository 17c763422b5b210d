/*
 * Mutable holder for an image ID and firmware and hardware versions.
 */
package com.mirizo.hmilib.fwupdate

class HeaderData(
    var imageId: ByteArray,
    var fwMajor: Byte,
    var fwMinor: Byte,
    var hwMajor: Byte,
    var hwMinor: Byte
)
