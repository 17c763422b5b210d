// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line through points, width in pixels. */
public final class PolylineOptions {
  private final List<LatLng> points = new ArrayList<>();
  private float width = 10f;
  private int color = 0xFF000000;

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions addAll(Iterable<LatLng> points) {
    for (LatLng point : points) this.points.add(point);
    return this;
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
