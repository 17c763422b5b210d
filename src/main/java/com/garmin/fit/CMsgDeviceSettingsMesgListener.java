/*
 * Callback interface with one method receiving a CMsgDeviceSettingsMesg.
 */
package com.garmin.fit;

public interface CMsgDeviceSettingsMesgListener {

   void onMesg(CMsgDeviceSettingsMesg mesg);
}
