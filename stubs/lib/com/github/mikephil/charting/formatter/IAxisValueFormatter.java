// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Writes the label of an axis value. */
public interface IAxisValueFormatter {
  String getFormattedValue(float value, AxisBase axis);
}
