// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.components;

/** A vertical axis at the left or right side of the chart. */
public class YAxis extends AxisBase {
  public enum AxisDependency { LEFT, RIGHT }

  public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

  private final AxisDependency side;
  private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

  public YAxis(AxisDependency side) {
    this.side = side;
  }

  public AxisDependency getAxisDependency() {
    return side;
  }

  public YAxisLabelPosition getPosition() {
    return position;
  }

  public void setPosition(YAxisLabelPosition position) {
    this.position = position;
  }
}
