// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import java.util.ArrayList;
import java.util.List;

/**
 * A view showing its GoogleMap in Web Mercator with no base map: a plain background, the visible
 * tiles of each tile overlay, the lines and the markers. A tap goes to the marker under it, else
 * to the map click listener with the point tapped. It holds the map's button row, with the
 * my-location button hidden since the my-location layer is off.
 */
public class MapView extends FrameLayout {
  private static final SphericalMercatorProjection WORLD = new SphericalMercatorProjection(1.0);

  private final GoogleMap map = new GoogleMap(this);
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float downX;
  private float downY;

  public MapView(Context context) {
    super(context);
    init();
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MapView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    setWillNotDraw(false);
    RelativeLayout buttons = new RelativeLayout(getContext());
    View myLocationButton = new View(getContext());
    myLocationButton.setTag("GoogleMapMyLocationButton");
    myLocationButton.setVisibility(GONE);
    buttons.addView(myLocationButton);
    addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /** Nothing to restore: the stand-in loads no map data. */
  public void onCreate(Bundle savedInstanceState) {}

  public void onResume() {}

  public void onPause() {}

  public void onDestroy() {}

  /** Hands the map on once the view is attached and laid out. */
  public void getMapAsync(OnMapReadyCallback callback) {
    post(() -> callback.onMapReady(map));
  }

  /** The point in world units: 0..1 from the date line eastwards and from the north down. */
  static Point toWorld(LatLng latLng) {
    return WORLD.toPoint(latLng);
  }

  static LatLng fromWorld(double x, double y) {
    double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    return new LatLng(latitude, x * 360.0 - 180.0);
  }

  /** The side of one zoom-0 tile on screen, in pixels. */
  float tileSize() {
    return 256f * getResources().getDisplayMetrics().density;
  }

  private double scale() {
    return tileSize() * Math.pow(2, map.getCameraPosition().zoom);
  }

  private float screenX(LatLng latLng) {
    double dx = toWorld(latLng).x - toWorld(map.getCameraPosition().target).x;
    dx -= Math.rint(dx); // the nearest copy of the world
    return (float) (dx * scale() + getWidth() / 2.0);
  }

  private float screenY(LatLng latLng) {
    double dy = toWorld(latLng).y - toWorld(map.getCameraPosition().target).y;
    return (float) (dy * scale() + getHeight() / 2.0);
  }

  private LatLng fromScreen(float x, float y) {
    Point centre = toWorld(map.getCameraPosition().target);
    return fromWorld(centre.x + (x - getWidth() / 2.0) / scale(),
        centre.y + (y - getHeight() / 2.0) / scale());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(Color.rgb(232, 228, 218));
    for (TileOverlay overlay : map.getTileOverlays()) {
      if (overlay.isVisible() && overlay.getTileProvider() != null) drawTiles(canvas, overlay);
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    for (Polyline line : map.getPolylines()) {
      Path path = new Path();
      for (LatLng point : line.getPoints()) {
        if (path.isEmpty()) path.moveTo(screenX(point), screenY(point));
        else path.lineTo(screenX(point), screenY(point));
      }
      paint.setColor(line.getColor());
      paint.setStrokeWidth(line.getWidth());
      canvas.drawPath(path, paint);
    }
    for (Marker marker : markersByZ()) {
      MarkerOptions options = marker.getOptions();
      RectF box = iconBox(options);
      int checkpoint = canvas.save();
      canvas.rotate(options.getRotation(), screenX(options.getPosition()), screenY(options.getPosition()));
      Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap();
      if (icon != null) {
        canvas.drawBitmap(icon, null, box, null);
      } else {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawOval(box, paint);
      }
      canvas.restoreToCount(checkpoint);
    }
  }

  private void drawTiles(Canvas canvas, TileOverlay overlay) {
    CameraPosition camera = map.getCameraPosition();
    int zoom = (int) Math.floor(camera.zoom);
    int count = 1 << zoom;
    double side = tileSize() * Math.pow(2, camera.zoom - zoom);
    Point centre = toWorld(camera.target);
    double cx = centre.x * count;
    double cy = centre.y * count;
    int left = (int) Math.floor(cx - getWidth() / 2.0 / side);
    int right = (int) Math.floor(cx + getWidth() / 2.0 / side);
    int top = Math.max(0, (int) Math.floor(cy - getHeight() / 2.0 / side));
    int bottom = Math.min(count - 1, (int) Math.floor(cy + getHeight() / 2.0 / side));
    for (int tx = left; tx <= right; tx++) {
      for (int ty = top; ty <= bottom; ty++) {
        Tile tile = overlay.getTileProvider().getTile(Math.floorMod(tx, count), ty, zoom);
        Bitmap image = tile == null || tile.data == null
            ? null : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        if (image == null) continue;
        float x = (float) ((tx - cx) * side + getWidth() / 2.0);
        float y = (float) ((ty - cy) * side + getHeight() / 2.0);
        canvas.drawBitmap(image, null, new RectF(x, y, x + (float) side, y + (float) side), null);
      }
    }
  }

  private List<Marker> markersByZ() {
    List<Marker> sorted = new ArrayList<>(map.getMarkers());
    sorted.sort((a, b) -> Float.compare(a.getOptions().getZIndex(), b.getOptions().getZIndex()));
    return sorted;
  }

  // The marker's icon rectangle on screen, placed by its anchor; a marker with no icon is a dot.
  private RectF iconBox(MarkerOptions options) {
    Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap();
    float width = icon != null ? icon.getWidth() : tileSize() / 16f;
    float height = icon != null ? icon.getHeight() : tileSize() / 16f;
    float x = screenX(options.getPosition()) - options.getAnchorU() * width;
    float y = screenY(options.getPosition()) - options.getAnchorV() * height;
    return new RectF(x, y, x + width, y + height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
    } else if (event.getActionMasked() == MotionEvent.ACTION_UP
        && Math.hypot(event.getX() - downX, event.getY() - downY)
            < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
      performClick();
      onTap(event.getX(), event.getY());
    }
    return true;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  private void onTap(float x, float y) {
    List<Marker> markers = markersByZ();
    for (int i = markers.size() - 1; i >= 0; i--) {
      if (iconBox(markers.get(i).getOptions()).contains(x, y)) {
        if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(markers.get(i));
        return;
      }
    }
    if (map.mapClickListener != null) map.mapClickListener.onMapClick(fromScreen(x, y));
  }
}
