package com.garmin.fit;

/**
 * Implement to receive each decoded c_msg_device message, already wrapped in its typed class.
 */
public interface CMsgDeviceMesgListener {
      /**
      * Called for each CMsgDeviceMesg message
      * @param mesg CMsgDeviceMesg message
      */
      void onMesg(CMsgDeviceMesg mesg);
}
