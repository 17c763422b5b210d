/*
 * Callback interface whose single onMesg method receives a CMsgSportSettingsMesg.
 */
package com.garmin.fit;

public interface CMsgSportSettingsMesgListener {

    void onMesg(CMsgSportSettingsMesg mesg);

}
