// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.Renderer;
import com.github.mikephil.charting.utils.Fill;
import java.util.List;

/**
 * Draws each entry as a bar from the zero line (or the nearest axis end) to its value, its top
 * corners rounded unless turned off. Values are not written on the bars.
 */
public class BarChart extends Chart<BarData> {
  private boolean drawBarShadow;
  private boolean roundedCorners = true;

  public BarChart(Context context) {
    super(context);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /** No effect: this stand-in writes no values. */
  public void setDrawValueAboveBar(boolean enabled) {}

  /** When set, a grey bar spans the full height behind each bar. */
  public void setDrawBarShadow(boolean enabled) {
    drawBarShadow = enabled;
  }

  public void setRoundedCorners(boolean rounded) {
    roundedCorners = rounded;
  }

  @Override
  protected void drawData(Canvas canvas) {
    BarData data = getData();
    YAxis axis = getAxis(YAxis.AxisDependency.LEFT);
    float base = Math.max(axis.mAxisMinimum, Math.min(0f, axis.mAxisMaximum));
    float half = data.getBarWidth() / 2f;
    for (BarDataSet set : data.getDataSets()) {
      List<Fill> fills = set.getFills();
      List<BarEntry> entries = set.getEntries();
      for (int k = 0; k < entries.size(); k++) {
        BarEntry entry = entries.get(k);
        float top = pixelY(Math.max(entry.getY(), base));
        float bottom = pixelY(Math.min(entry.getY(), base));
        RectF bar = new RectF(pixelX(entry.getX() - half), top, pixelX(entry.getX() + half), bottom);
        if (drawBarShadow) {
          renderPaint.setStyle(Paint.Style.FILL);
          renderPaint.setColor(Color.rgb(215, 215, 215));
          canvas.drawRect(bar.left, content.top, bar.right, content.bottom, renderPaint);
        }
        float radius = roundedCorners ? bar.width() / 4f : 0f;
        Path path = Renderer.roundRect(bar, radius, radius, roundedCorners, roundedCorners, false, false);
        if (fills.isEmpty()) {
          renderPaint.setStyle(Paint.Style.FILL);
          renderPaint.setColor(set.getColor());
          canvas.drawPath(path, renderPaint);
        } else {
          fills.get(k % fills.size()).fillPath(canvas, renderPaint, path, bar);
        }
      }
    }
  }
}
