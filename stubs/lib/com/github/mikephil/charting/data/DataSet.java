// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The entries of one series with the settings that all its points share. */
public abstract class DataSet<T extends Entry> {
  private final List<T> entries;
  private int color = 0xFF8CEAFF;
  private boolean highlightEnabled = true;

  /** The label would name the set in a legend, which this stand-in does not draw. */
  protected DataSet(List<T> entries, String label) {
    this.entries = entries == null ? new ArrayList<T>() : entries;
  }

  public List<T> getEntries() {
    return entries;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  /** No effect: this stand-in writes no values at the points. */
  public void setDrawValues(boolean enabled) {}

  public boolean isHighlightEnabled() {
    return highlightEnabled;
  }

  public void setHighlightEnabled(boolean enabled) {
    highlightEnabled = enabled;
  }

  // The extremes are read from the entries on each call: an entry's x may follow a setting.
  public float getXMin() {
    float min = Float.MAX_VALUE;
    for (T e : entries) min = Math.min(min, e.getX());
    return min;
  }

  public float getXMax() {
    float max = -Float.MAX_VALUE;
    for (T e : entries) max = Math.max(max, e.getX());
    return max;
  }

  public float getYMin() {
    float min = Float.MAX_VALUE;
    for (T e : entries) min = Math.min(min, e.getY());
    return min;
  }

  public float getYMax() {
    float max = -Float.MAX_VALUE;
    for (T e : entries) max = Math.max(max, e.getY());
    return max;
  }

  /** The entry whose x is nearest to x, or null for an empty set. */
  public T getEntryForXValue(float x) {
    T best = null;
    for (T e : entries) {
      if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
    }
    return best;
  }
}
