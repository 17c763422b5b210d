// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
  private TileProvider tileProvider;

  public TileOverlayOptions tileProvider(TileProvider provider) {
    tileProvider = provider;
    return this;
  }

  public TileProvider getTileProvider() {
    return tileProvider;
  }
}
