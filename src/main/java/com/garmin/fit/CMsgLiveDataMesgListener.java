package com.garmin.fit;

/**
 * Receives each message already typed as CMsgLiveDataMesg, so no cast is needed.
 */
public interface CMsgLiveDataMesgListener {
   // Use to handle c_msg_live_data messages
   public void onMesg(CMsgLiveDataMesg mesg);
}
