/*
 * Callback interface whose implementers receive CMsgAlertsMesg instances through the single onMesg
 * method.
 */
package com.garmin.fit;

public interface CMsgAlertsMesgListener {

    public void onMesg(CMsgAlertsMesg mesg);
}
