// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of one MapView: keeps the markers, lines, tile overlays and camera it is given, and the
 * view draws them. Camera moves happen at once, animated ones too.
 */
public final class GoogleMap {
  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  public interface OnMapLoadedCallback {
    void onMapLoaded();
  }

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  private static final float MIN_ZOOM = 2f;

  private final MapView view;
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private final List<TileOverlay> tileOverlays = new ArrayList<>();
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
  private float maxZoom = 21f;
  OnMarkerClickListener markerClickListener;
  OnMapClickListener mapClickListener;

  GoogleMap(MapView view) {
    this.view = view;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public CameraPosition getCameraPosition() {
    return camera;
  }

  public void setMaxZoomPreference(float zoom) {
    maxZoom = zoom;
    setCamera(camera);
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  /** Called once the view has been laid out and can draw. */
  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    if (callback != null) view.post(callback::onMapLoaded);
  }

  /** Removes every marker, line and tile overlay. */
  public void clear() {
    markers.clear();
    polylines.clear();
    tileOverlays.clear();
    view.invalidate();
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, markers, view::invalidate);
    markers.add(marker);
    view.invalidate();
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(options);
    polylines.add(polyline);
    view.invalidate();
    return polyline;
  }

  public TileOverlay addTileOverlay(TileOverlayOptions options) {
    TileOverlay overlay = new TileOverlay(options, view::invalidate);
    tileOverlays.add(overlay);
    view.invalidate();
    return overlay;
  }

  public void moveCamera(CameraUpdate update) {
    setCamera(update.move.apply(camera, view));
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    moveCamera(update);
    if (callback != null) callback.onFinish();
  }

  private void setCamera(CameraPosition position) {
    float zoom = Float.isNaN(position.zoom) ? MIN_ZOOM : Math.max(MIN_ZOOM, Math.min(maxZoom, position.zoom));
    camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    view.invalidate();
  }

  /** The markers on the map, in the order added (stand-in: read by MapView and by runs). */
  public List<Marker> getMarkers() {
    return Collections.unmodifiableList(markers);
  }

  /** The lines on the map, in the order added (stand-in: read by MapView and by runs). */
  public List<Polyline> getPolylines() {
    return Collections.unmodifiableList(polylines);
  }

  /** The tile overlays on the map, in the order added (stand-in: read by MapView and by runs). */
  public List<TileOverlay> getTileOverlays() {
    return Collections.unmodifiableList(tileOverlays);
  }
}
