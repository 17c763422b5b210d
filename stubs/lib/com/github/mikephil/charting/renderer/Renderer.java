// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.renderer;

import android.graphics.Path;
import android.graphics.RectF;

/** Drawing helpers of the chart renderers. */
public abstract class Renderer {
  /**
   * The outline of rect with the chosen corners (top left, top right, bottom right, bottom left)
   * rounded by rx and ry, each at most half the rect's side.
   */
  public static Path roundRect(RectF rect, float rx, float ry, boolean tl, boolean tr, boolean br,
      boolean bl) {
    float l = rect.left;
    float t = rect.top;
    float r = rect.right;
    float b = rect.bottom;
    float x = Math.max(0f, Math.min(rx, rect.width() / 2f));
    float y = Math.max(0f, Math.min(ry, rect.height() / 2f));
    Path path = new Path();
    path.moveTo(l + (tl ? x : 0f), t);
    path.lineTo(r - (tr ? x : 0f), t);
    if (tr) path.quadTo(r, t, r, t + y);
    path.lineTo(r, b - (br ? y : 0f));
    if (br) path.quadTo(r, b, r - x, b);
    path.lineTo(l + (bl ? x : 0f), b);
    if (bl) path.quadTo(l, b, l, b - y);
    path.lineTo(l, t + (tl ? y : 0f));
    if (tl) path.quadTo(l, t, l + x, t);
    path.close();
    return path;
  }
}
