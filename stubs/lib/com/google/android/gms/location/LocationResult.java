// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which these machines lack), written from the project's callers with only the members
// they use. It hands on to Android's own LocationManager.
package com.google.android.gms.location;

import android.location.Location;
import java.util.Collections;
import java.util.List;

/** The locations of one delivery, oldest first. */
public final class LocationResult {
  private final List<Location> locations;

  public LocationResult(List<Location> locations) {
    this.locations = Collections.unmodifiableList(locations);
  }

  public List<Location> getLocations() {
    return locations;
  }
}
