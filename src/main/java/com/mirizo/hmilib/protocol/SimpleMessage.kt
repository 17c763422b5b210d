package com.mirizo.hmilib.protocol

/** A message with no data. */
open class SimpleMessage (messageType: MessageType) : Message(messageType) {
    /**
     * Encodes as a header of length 0 with inverse 0xFF, followed by the checksum.
     */
    override fun getData(): ByteArray? = null
}
