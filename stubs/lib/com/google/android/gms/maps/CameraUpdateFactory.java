// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.geometry.Point;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {}

  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate((current, view) -> position);
  }

  /**
   * Centres the bounds and takes the largest zoom at which they fit inside the view less padding
   * pixels on each side. The view must have been laid out.
   */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return new CameraUpdate((current, view) -> {
      if (view.getWidth() <= 0 || view.getHeight() <= 0) {
        throw new IllegalStateException("newLatLngBounds: the map view has no size, lay it out first");
      }
      Point sw = MapView.toWorld(bounds.southwest);
      Point ne = MapView.toWorld(bounds.northeast);
      double dx = ne.x - sw.x < 0 ? ne.x - sw.x + 1 : ne.x - sw.x;
      double dy = sw.y - ne.y;
      double tile = view.tileSize();
      double zoomX = Math.log((view.getWidth() - 2.0 * padding) / (tile * dx)) / Math.log(2);
      double zoomY = Math.log((view.getHeight() - 2.0 * padding) / (tile * dy)) / Math.log(2);
      double zoom = Math.min(zoomX, zoomY);
      return new CameraPosition(MapView.fromWorld((sw.x + dx / 2) % 1.0, (sw.y + ne.y) / 2),
          (float) zoom, 0f, 0f);
    });
  }
}
