package com.garmin.fit;

/**
* C. message template 
*/
public interface CMsgTemplateMesgListener {
    /**
     * Receives the typed wrapper, so fields are read through its getters.
     */
    void onMesg(CMsgTemplateMesg mesg);
}
