// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps.model;

/** A latitude/longitude box; it may cross the 180th meridian, then west > east. */
public final class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  /** The smallest box holding this one and the point, growing east or west, whichever is less. */
  public LatLngBounds including(LatLng point) {
    double south = Math.min(southwest.latitude, point.latitude);
    double north = Math.max(northeast.latitude, point.latitude);
    double west = southwest.longitude;
    double east = northeast.longitude;
    double lng = point.longitude;
    boolean inside = west <= east ? lng >= west && lng <= east : lng >= west || lng <= east;
    if (!inside) {
      if (degreesEast(lng, west) < degreesEast(east, lng)) {
        west = lng;
      } else {
        east = lng;
      }
    }
    return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
  }

  /** How far east to go from "from" to reach "to", 0 to 360. */
  private static double degreesEast(double from, double to) {
    return ((to - from) % 360.0 + 360.0) % 360.0;
  }
}
