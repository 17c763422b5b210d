// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range (fixed where set, else taken from the data), the values that get labels,
 * and how those labels are written.
 */
public abstract class AxisBase extends ComponentBase {
  public float mAxisMinimum;
  public float mAxisMaximum;
  private boolean customMinimum;
  private boolean customMaximum;
  private IAxisValueFormatter valueFormatter;
  private int labelCount = 6;
  private boolean forceLabels;
  private float granularity = 1f;
  private boolean granularityEnabled;
  private boolean drawLabels = true;
  private boolean drawGridLines = true;
  private boolean drawAxisLine = true;

  public float getAxisMinimum() {
    return mAxisMinimum;
  }

  public void setAxisMinimum(float min) {
    customMinimum = true;
    mAxisMinimum = min;
  }

  public float getAxisMaximum() {
    return mAxisMaximum;
  }

  public void setAxisMaximum(float max) {
    customMaximum = true;
    mAxisMaximum = max;
  }

  /** Takes the data's range for each end that was not set; an empty or flat range widens. */
  public void calculate(float dataMin, float dataMax) {
    if (dataMin > dataMax) {
      dataMin = 0f;
      dataMax = 1f;
    }
    if (!customMinimum) mAxisMinimum = dataMin;
    if (!customMaximum) mAxisMaximum = dataMax;
    if (mAxisMaximum <= mAxisMinimum) {
      if (!customMaximum) mAxisMaximum = mAxisMinimum + 1f;
      else if (!customMinimum) mAxisMinimum = mAxisMaximum - 1f;
    }
  }

  public IAxisValueFormatter getValueFormatter() {
    if (valueFormatter == null) {
      DecimalFormat format = new DecimalFormat("#.##");
      return (value, axis) -> format.format(value);
    }
    return valueFormatter;
  }

  public void setValueFormatter(IAxisValueFormatter formatter) {
    valueFormatter = formatter;
  }

  public int getLabelCount() {
    return labelCount;
  }

  public void setLabelCount(int count) {
    labelCount = Math.max(2, count);
    forceLabels = false;
  }

  /** With force, exactly count labels spread evenly from minimum to maximum. */
  public void setLabelCount(int count, boolean force) {
    setLabelCount(count);
    forceLabels = force;
  }

  public float getGranularity() {
    return granularity;
  }

  public void setGranularity(float granularity) {
    this.granularity = granularity;
    granularityEnabled = true;
  }

  public boolean isGranularityEnabled() {
    return granularityEnabled;
  }

  public void setGranularityEnabled(boolean enabled) {
    granularityEnabled = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return drawLabels;
  }

  public void setDrawLabels(boolean enabled) {
    drawLabels = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return drawGridLines;
  }

  public void setDrawGridLines(boolean enabled) {
    drawGridLines = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return drawAxisLine;
  }

  public void setDrawAxisLine(boolean enabled) {
    drawAxisLine = enabled;
  }

  /**
   * The values that get a label: evenly spread over the range from its minimum; where the
   * granularity is enabled (and the count not forced), whole multiples of it inside the range,
   * about labelCount of them.
   */
  public List<Float> getLabelValues() {
    List<Float> values = new ArrayList<>();
    float range = mAxisMaximum - mAxisMinimum;
    float step = range / (labelCount - 1);
    float first = mAxisMinimum;
    if (!forceLabels && granularityEnabled && granularity > 0) {
      step = granularity * Math.max(1f, (float) Math.ceil(range / labelCount / granularity));
      first = (float) Math.ceil(mAxisMinimum / step - 1e-3f) * step;
    }
    if (!(step > 0)) {
      values.add(mAxisMinimum);
      return values;
    }
    for (int i = 0; first + i * step <= mAxisMaximum + step * 1e-3f; i++) {
      values.add(first + i * step);
    }
    return values;
  }

  public String getFormattedLabel(float value) {
    return getValueFormatter().getFormattedValue(value, this);
  }

  /** The longest of the labels the axis shows for its current range. */
  public String getLongestLabel() {
    String longest = "";
    for (float value : getLabelValues()) {
      String label = getFormattedLabel(value);
      if (label != null && label.length() > longest.length()) longest = label;
    }
    return longest;
  }
}
