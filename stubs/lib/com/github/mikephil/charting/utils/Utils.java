// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
  private Utils() {}

  public static int calcTextWidth(Paint paint, String text) {
    return (int) paint.measureText(text == null ? "" : text);
  }

  public static int calcTextHeight(Paint paint, String text) {
    Rect bounds = new Rect();
    String s = text == null ? "" : text;
    paint.getTextBounds(s, 0, s.length(), bounds);
    return bounds.height();
  }

  public static float convertDpToPixel(float dp) {
    return dp * Resources.getSystem().getDisplayMetrics().density;
  }
}
