// Stand-in for android-maps-utils (com.google.maps.android), which builds on the Google Maps SDK
// and so on Google Play services, which these machines lack; it goes with the maps stand-in's
// LatLng. Written from the project's callers with only the members they use.
package com.google.maps.android.projection;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Point;

/**
 * Web Mercator onto a square world worldWidth wide: x grows east from the 180th meridian, y grows
 * south from the top edge (about 85.05 degrees north).
 */
public class SphericalMercatorProjection {
  private final double worldWidth;

  public SphericalMercatorProjection(double worldWidth) {
    this.worldWidth = worldWidth;
  }

  public Point toPoint(LatLng latLng) {
    double x = latLng.longitude / 360.0 + 0.5;
    double sin = Math.sin(Math.toRadians(latLng.latitude));
    double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    return new Point(x * worldWidth, y * worldWidth);
  }
}
