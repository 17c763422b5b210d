package com.garmin.fit;

/**
* C. user profile 
*/
public interface CMsgUserProfileMesgListener {
    /**
     * Receives the typed wrapper, so fields are read through its getters.
     */
    void onMesg(CMsgUserProfileMesg mesg);
}
