package com.garmin.fit;

/**
 * Receives each message already typed as CMsgRecordMesg, so no cast is needed.
 */
public interface CMsgRecordMesgListener {
   // Use to handle c_msg_record messages
   public void onMesg(CMsgRecordMesg mesg);
}
