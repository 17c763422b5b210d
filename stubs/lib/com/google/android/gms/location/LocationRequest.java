// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which these machines lack), written from the project's callers with only the members
// they use. It hands on to Android's own LocationManager.
package com.google.android.gms.location;

/** How often and how precisely locations are wanted; intervals in milliseconds. */
public class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;

  private int priority = PRIORITY_HIGH_ACCURACY;
  private long interval = 3_600_000L;
  private long fastestInterval = 600_000L;

  public LocationRequest() {}

  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public LocationRequest setInterval(long millis) {
    interval = millis;
    return this;
  }

  /** Kept for the caller; Android's LocationManager takes one interval only. */
  public LocationRequest setFastestInterval(long millis) {
    fastestInterval = millis;
    return this;
  }

  public int getPriority() {
    return priority;
  }

  public long getInterval() {
    return interval;
  }
}
