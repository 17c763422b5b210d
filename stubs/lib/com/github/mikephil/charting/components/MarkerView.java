// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A layout drawn over the chart at the highlighted point. The chart calls refreshContent with the
 * highlighted entry, then draw with the point's pixel position.
 */
public class MarkerView extends RelativeLayout {
  private Chart<?> chartView;

  public MarkerView(Context context, int layoutResource) {
    super(context);
    LayoutInflater.from(context).inflate(layoutResource, this);
    setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public Chart<?> getChartView() {
    return chartView;
  }

  public void setChartView(Chart<?> chart) {
    chartView = chart;
  }

  /** Measures and lays the view out again, so its size fits the content just set. */
  public void refreshContent(Entry e, Highlight highlight) {
    int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    measure(unspecified, unspecified);
    layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
  }

  /** Draws the view with its top left corner at the point. */
  public void draw(Canvas canvas, float posX, float posY) {
    int checkpoint = canvas.save();
    canvas.translate(posX, posY);
    draw(canvas);
    canvas.restoreToCount(checkpoint);
  }
}
