package com.garmin.fit;

/**
 * Implement to receive each decoded c_msg_device_info message, already wrapped in its typed class.
 */
public interface CMsgDeviceInfoMesgListener {
      /**
      * Called for each CMsgDeviceInfoMesg message
      * @param mesg CMsgDeviceInfoMesg message
      */
      void onMesg(CMsgDeviceInfoMesg mesg);
}
