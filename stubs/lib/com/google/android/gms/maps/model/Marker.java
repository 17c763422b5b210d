// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps.model;

import java.util.Collection;

/** A marker on a map, made by GoogleMap.addMarker; it reads its look from its options. */
public final class Marker {
  private final MarkerOptions options;
  private final Collection<Marker> holder;
  private final Runnable onChange;

  /** holder is the map's marker list, onChange redraws the map. */
  public Marker(MarkerOptions options, Collection<Marker> holder, Runnable onChange) {
    this.options = options;
    this.holder = holder;
    this.onChange = onChange;
  }

  public MarkerOptions getOptions() {
    return options;
  }

  public LatLng getPosition() {
    return options.getPosition();
  }

  public void setPosition(LatLng position) {
    options.position(position);
    onChange.run();
  }

  public void remove() {
    holder.remove(this);
    onChange.run();
  }
}
