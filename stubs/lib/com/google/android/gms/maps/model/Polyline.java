// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on a map, made by GoogleMap.addPolyline. */
public final class Polyline {
  private final List<LatLng> points;
  private final float width;
  private final int color;

  public Polyline(PolylineOptions options) {
    points = new ArrayList<>(options.getPoints());
    width = options.getWidth();
    color = options.getColor();
  }

  public List<LatLng> getPoints() {
    return points;
  }

  public float getWidth() {
    return width;
  }

  public int getColor() {
    return color;
  }
}
