// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which these machines lack), written from the project's callers with only the members
// they use. It hands on to Android's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
  private LocationServices() {}

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }
}
