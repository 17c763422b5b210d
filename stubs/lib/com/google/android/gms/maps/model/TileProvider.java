// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps.model;

/** Gives the tile at x, y of the 2^zoom by 2^zoom grid that covers the world. */
public interface TileProvider {
  Tile getTile(int x, int y, int zoom);
}
