// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
