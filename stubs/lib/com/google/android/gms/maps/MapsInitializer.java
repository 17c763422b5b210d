// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
  private MapsInitializer() {}

  /** Nothing to set up: the stand-in map needs no services. */
  public static void initialize(Context context) {}
}
