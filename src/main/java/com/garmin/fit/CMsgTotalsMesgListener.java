/*
 * Declares one callback, onMesg, through which a CMsgTotalsMesg is handed to implementers.
 */
package com.garmin.fit;

/**
* C. totals 
*/
public interface CMsgTotalsMesgListener {
    void onMesg(CMsgTotalsMesg mesg);
}
