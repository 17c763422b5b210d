// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.data;

/** Bar data sets; the bar width is in x units, and the x range reaches half a bar past each end. */
public class BarData extends ChartData<BarDataSet> {
  private float barWidth = 0.85f;

  public BarData(BarDataSet... sets) {
    super(sets);
  }

  public float getBarWidth() {
    return barWidth;
  }

  public void setBarWidth(float width) {
    barWidth = width;
  }

  @Override
  public float getXMin() {
    return super.getXMin() - barWidth / 2f;
  }

  @Override
  public float getXMax() {
    return super.getXMax() + barWidth / 2f;
  }
}
