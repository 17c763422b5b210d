/*
 * Declares the GET_PAGE_DEFINITION_SEGMENT_EBC request as a SimpleMessage and decodes its reply, a
 * run of one-byte page positions, into PageDefinitionSegmentEbc. Positions are read strictly in
 * sequence, so payload byte n, counting from 0, becomes pageValue(n+1).
 */
package com.mirizo.hmilib.protocol.message

import com.mirizo.hmilib.model.PageDefinitionSegmentEbc
import com.mirizo.hmilib.protocol.BufferReader
import com.mirizo.hmilib.protocol.MessageType
import com.mirizo.hmilib.protocol.SimpleMessage

class GetPageDefinitionSegmentEbcMessage: SimpleMessage(MessageType.GET_PAGE_DEFINITION_SEGMENT_EBC) {

    companion object {
        private const val PAGE_POSITION_LENGTH = 1

        fun decode(buffer: ByteArray): PageDefinitionSegmentEbc {
            val reader = BufferReader(buffer)

            // There is no length check before these eighteen reads and no try/catch, so whatever
            // the reader does on a buffer shorter than 18 bytes is what the caller sees.
            val pageValue1 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue2 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue3 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue4 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue5 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue6 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue7 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue8 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue9 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue10 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue11 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue12 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue13 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue14 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue15 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue16 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue17 = reader.readInt(PAGE_POSITION_LENGTH)
            val pageValue18 = reader.readInt(PAGE_POSITION_LENGTH)
            // The last position is optional in the payload
            val pageValue19 = if (reader.canRead(PAGE_POSITION_LENGTH)) reader.readInt(PAGE_POSITION_LENGTH) else 0

            return PageDefinitionSegmentEbc(pageValue1, pageValue2, pageValue3, pageValue4, pageValue5, pageValue6,
                pageValue7, pageValue8, pageValue9, pageValue10, pageValue11, pageValue12, pageValue13,pageValue14,
                pageValue15, pageValue16, pageValue17, pageValue18, pageValue19)
        }
    }
}
