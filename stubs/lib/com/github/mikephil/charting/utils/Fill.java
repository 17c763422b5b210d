// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/** A bar fill: a vertical gradient from startColor at the bar's foot to endColor at its top. */
public class Fill {
  private final int startColor;
  private final int endColor;

  public Fill(int startColor, int endColor) {
    this.startColor = startColor;
    this.endColor = endColor;
  }

  public void fillPath(Canvas canvas, Paint paint, Path path, RectF bar) {
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(new LinearGradient(0, bar.bottom, 0, bar.top, startColor, endColor,
        Shader.TileMode.CLAMP));
    canvas.drawPath(path, paint);
    paint.setShader(null);
  }
}
