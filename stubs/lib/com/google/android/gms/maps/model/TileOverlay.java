// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps.model;

/** Tiles drawn over a map, made by GoogleMap.addTileOverlay. */
public final class TileOverlay {
  private final TileProvider tileProvider;
  private final Runnable onChange;
  private boolean visible = true;

  /** onChange redraws the map. */
  public TileOverlay(TileOverlayOptions options, Runnable onChange) {
    tileProvider = options.getTileProvider();
    this.onChange = onChange;
  }

  public TileProvider getTileProvider() {
    return tileProvider;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    onChange.run();
  }
}
