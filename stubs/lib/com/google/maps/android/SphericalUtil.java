// Stand-in for android-maps-utils (com.google.maps.android), which builds on the Google Maps SDK
// and so on Google Play services, which these machines lack; it goes with the maps stand-in's
// LatLng. Written from the project's callers with only the members they use.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

/** Geometry on the sphere. */
public final class SphericalUtil {
  private SphericalUtil() {}

  /**
   * The point the given fraction of the way from "from" to "to" along the great circle between
   * them (0 gives from, 1 gives to).
   */
  public static LatLng interpolate(LatLng from, LatLng to, double fraction) {
    double[] a = unitVector(from);
    double[] b = unitVector(to);
    double cross = Math.sqrt(sq(a[1] * b[2] - a[2] * b[1]) + sq(a[2] * b[0] - a[0] * b[2])
        + sq(a[0] * b[1] - a[1] * b[0]));
    double angle = Math.atan2(cross, a[0] * b[0] + a[1] * b[1] + a[2] * b[2]);
    if (angle < 1e-9) {
      // Nearly the same point: a straight step, the longitude the short way round.
      double dLng = to.longitude - from.longitude;
      dLng -= 360.0 * Math.rint(dLng / 360.0);
      return new LatLng(from.latitude + (to.latitude - from.latitude) * fraction,
          from.longitude + dLng * fraction);
    }
    double wa = Math.sin((1 - fraction) * angle) / Math.sin(angle);
    double wb = Math.sin(fraction * angle) / Math.sin(angle);
    double x = wa * a[0] + wb * b[0];
    double y = wa * a[1] + wb * b[1];
    double z = wa * a[2] + wb * b[2];
    return new LatLng(Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))),
        Math.toDegrees(Math.atan2(y, x)));
  }

  private static double[] unitVector(LatLng p) {
    double lat = Math.toRadians(p.latitude);
    double lng = Math.toRadians(p.longitude);
    return new double[] {Math.cos(lat) * Math.cos(lng), Math.cos(lat) * Math.sin(lng), Math.sin(lat)};
  }

  private static double sq(double v) {
    return v * v;
  }
}
