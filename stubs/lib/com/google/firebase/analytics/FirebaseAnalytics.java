// Stand-in for Firebase Analytics (com.google.firebase.analytics; needs Google Play services,
// which these machines lack), written from the project's callers. It sends nothing anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/** Collects no events; a change of the collection switch is logged. */
public final class FirebaseAnalytics {
  private static final String TAG = "FirebaseAnalytics";
  private static FirebaseAnalytics instance;

  private FirebaseAnalytics() {}

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void setAnalyticsCollectionEnabled(boolean enabled) {
    Log.i(TAG, "analytics collection " + (enabled ? "on" : "off"));
  }
}
