package com.garmin.fit;

/**
 * Receives each message already typed as CMsgRoutingMesg, so no cast is needed.
 */
public interface CMsgRoutingMesgListener {
   // Use to handle c_msg_routing messages
   public void onMesg(CMsgRoutingMesg mesg);
}
