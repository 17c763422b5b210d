// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which these machines lack), written from the project's callers with only the members
// they use. It hands on to Android's own LocationManager.
package com.google.android.gms.location;

/** Receives the locations of a running request. */
public abstract class LocationCallback {
  public void onLocationResult(LocationResult result) {}
}
