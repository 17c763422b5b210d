/*
 * Callback interface with one method receiving a CMsgFileCapabilitiesMesg.
 */
package com.garmin.fit;

public interface CMsgFileCapabilitiesMesgListener {

   void onMesg(CMsgFileCapabilitiesMesg mesg);
}
