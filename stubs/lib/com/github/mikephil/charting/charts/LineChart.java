// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import java.util.List;

/** Draws each data set as a line (straight or cubic), optionally filled down to the x axis. */
public class LineChart extends Chart<LineData> {
  public LineChart(Context context) {
    super(context);
  }

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LineChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void drawData(Canvas canvas) {
    List<LineDataSet> sets = getData().getDataSets();
    for (int i = 0; i < sets.size(); i++) {
      LineDataSet set = sets.get(i);
      List<Entry> entries = set.getEntries();
      if (entries.isEmpty()) continue;
      int n = entries.size();
      float[] xs = new float[n];
      float[] ys = new float[n];
      for (int k = 0; k < n; k++) {
        xs[k] = pixelX(entries.get(k).getX());
        ys[k] = pixelY(entries.get(k).getY());
      }
      Path line = new Path();
      line.moveTo(xs[0], ys[0]);
      float c = set.getCubicIntensity();
      for (int k = 1; k < n; k++) {
        if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
          // Tangents from the neighbours, scaled by the intensity.
          int before = Math.max(k - 2, 0);
          int after = Math.min(k + 1, n - 1);
          line.cubicTo(xs[k - 1] + (xs[k] - xs[before]) * c, ys[k - 1] + (ys[k] - ys[before]) * c,
              xs[k] - (xs[after] - xs[k - 1]) * c, ys[k] - (ys[after] - ys[k - 1]) * c, xs[k], ys[k]);
        } else {
          line.lineTo(xs[k], ys[k]);
        }
      }
      if (set.isDrawFilledEnabled()) {
        Path fill = new Path(line);
        // The fill here always reaches the bottom of the content area, whereas the library's
        // default fill formatter ends it at zero when the set has values on both sides of zero.
        fill.lineTo(xs[n - 1], content.bottom);
        fill.lineTo(xs[0], content.bottom);
        fill.close();
        int checkpoint = canvas.save();
        canvas.clipPath(fill);
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
          drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
          drawable.draw(canvas);
        } else {
          renderPaint.setStyle(Paint.Style.FILL);
          renderPaint.setColor(set.getColor());
          renderPaint.setAlpha(set.getFillAlpha());
          canvas.drawRect(content, renderPaint);
        }
        canvas.restoreToCount(checkpoint);
      }
      renderPaint.setStyle(Paint.Style.STROKE);
      renderPaint.setStrokeWidth(dp(1f));
      renderPaint.setColor(set.getColor());
      canvas.drawPath(line, renderPaint);
      if (set.isDrawCirclesEnabled()) {
        renderPaint.setStyle(Paint.Style.FILL);
        // Dots here have a fixed 3 dp radius and no hole, unlike the library, whose LineDataSet
        // radius (8 dp by default) and circle-hole setting apply; no value labels are drawn
        // either.
        for (int k = 0; k < n; k++) canvas.drawCircle(xs[k], ys[k], dp(3f), renderPaint);
      }
      drawHighlightLines(canvas, set, i);
    }
  }

  private void drawHighlightLines(Canvas canvas, LineDataSet set, int index) {
    Highlight[] highlighted = getHighlighted();
    if (highlighted == null) return;
    renderPaint.setStyle(Paint.Style.STROKE);
    // The colour is fixed and the stroke keeps the 1 dp width set above, unlike the library, which
    // uses the set's highlight colour and a 0.5 dp highlight line width by default.
    renderPaint.setColor(Color.DKGRAY);
    for (Highlight highlight : highlighted) {
      Entry entry = highlight.getDataSetIndex() == index ? set.getEntryForXValue(highlight.getX()) : null;
      if (entry == null) continue;
      if (set.isVerticalHighlightIndicatorEnabled()) {
        float x = pixelX(entry.getX());
        canvas.drawLine(x, content.top, x, content.bottom, renderPaint);
      }
      if (set.isHorizontalHighlightIndicatorEnabled()) {
        float y = pixelY(entry.getY());
        canvas.drawLine(content.left, y, content.right, y, renderPaint);
      }
    }
  }
}
