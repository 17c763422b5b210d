// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, worked out against the map view when it is applied. */
public final class CameraUpdate {
  interface Move {
    CameraPosition apply(CameraPosition current, MapView view);
  }

  final Move move;

  CameraUpdate(Move move) {
    this.move = move;
  }
}
