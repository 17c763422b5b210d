/*
 * Callbacks that report a workout share finishing, by numeric or text id, or failing.
 */
package com.mirizo.android.auth;

public interface ISharingStatusListener {
    void onSharingComplete(Long workoutId);
    void onSharingComplete(String workoutId);
    void onSharingError(String message);
}
