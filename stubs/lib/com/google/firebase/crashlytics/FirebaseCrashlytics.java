// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics; needs Google Play services,
// which these machines lack), written from the project's callers. It reports nothing remotely.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Writes the app's crash-report messages and exceptions to the log while collection is on. */
public final class FirebaseCrashlytics {
  private static final String TAG = "FirebaseCrashlytics";
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private volatile boolean collectionEnabled = true;

  private FirebaseCrashlytics() {}

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setCrashlyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }

  public void log(String message) {
    if (collectionEnabled) Log.i(TAG, message);
  }

  public void recordException(Throwable throwable) {
    if (collectionEnabled) Log.w(TAG, "recorded exception", throwable);
  }
}
