// Stand-in for android-maps-utils (com.google.maps.android), which builds on the Google Maps SDK
// and so on Google Play services, which these machines lack; it goes with the maps stand-in's
// LatLng. Written from the project's callers with only the members they use.
package com.google.maps.android.geometry;

public class Point {
  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
