/*
 * Callback interface whose implementers receive CMsgCourseMesg instances through the single onMesg
 * method.
 */
package com.garmin.fit;

public interface CMsgCourseMesgListener {

    public void onMesg(CMsgCourseMesg mesg);
}
