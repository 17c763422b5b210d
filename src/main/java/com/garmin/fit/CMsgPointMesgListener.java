package com.garmin.fit;

/**
 * Receives each message already typed as CMsgPointMesg, ready for its getters.
 */
public interface CMsgPointMesgListener {
   // Use to handle c_msg_point messages
   public void onMesg(CMsgPointMesg mesg);
}
