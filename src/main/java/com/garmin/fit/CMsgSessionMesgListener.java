package com.garmin.fit;

/**
 * Receives each message already typed as CMsgSessionMesg, so no cast is needed.
 */
public interface CMsgSessionMesgListener {
   // Use to handle c_msg_session messages
   public void onMesg(CMsgSessionMesg mesg);
}
