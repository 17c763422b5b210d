// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which these machines lack), written from the project's callers with only the members
// they use. It hands on to Android's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Location updates from Android's LocationManager: a high-accuracy request listens to the GPS
 * provider, any other to the network provider. Missing permission throws SecurityException, as
 * LocationManager does.
 */
public class FusedLocationProviderClient {
  private final LocationManager locationManager;
  private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

  FusedLocationProviderClient(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /** Locations arrive on looper, or on the calling thread's looper for null. */
  public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    removeLocationUpdates(callback);
    String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
        ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    LocationListener listener = location ->
        callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
    locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
    listeners.put(callback, listener);
  }

  public void removeLocationUpdates(LocationCallback callback) {
    LocationListener listener = listeners.remove(callback);
    if (listener != null) locationManager.removeUpdates(listener);
  }

  /** The newest last known location of the enabled providers, or null when none has one. */
  public Task<Location> getLastLocation() {
    Location newest = null;
    for (String provider : locationManager.getProviders(true)) {
      Location location = locationManager.getLastKnownLocation(provider);
      if (location != null && (newest == null || location.getTime() > newest.getTime())) {
        newest = location;
      }
    }
    return new Task<>(newest);
  }
}
