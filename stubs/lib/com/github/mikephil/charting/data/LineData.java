// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
  public LineData(LineDataSet... sets) {
    super(sets);
  }
}
