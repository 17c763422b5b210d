// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets that one chart shows. */
public abstract class ChartData<D extends DataSet<? extends Entry>> {
  private final List<D> dataSets;

  @SafeVarargs
  protected ChartData(D... sets) {
    dataSets = new ArrayList<>(Arrays.asList(sets));
  }

  public List<D> getDataSets() {
    return dataSets;
  }

  public int getDataSetCount() {
    return dataSets.size();
  }

  public D getDataSetByIndex(int index) {
    return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
  }

  public void setDrawValues(boolean enabled) {
    for (D set : dataSets) set.setDrawValues(enabled);
  }

  /** True when any set may be highlighted; setting it applies to all sets. */
  public boolean isHighlightEnabled() {
    for (D set : dataSets) if (set.isHighlightEnabled()) return true;
    return false;
  }

  public void setHighlightEnabled(boolean enabled) {
    for (D set : dataSets) set.setHighlightEnabled(enabled);
  }

  // Without entries the minimum stays Float.MAX_VALUE and the maximum -Float.MAX_VALUE.
  public float getXMin() {
    float min = Float.MAX_VALUE;
    for (D set : dataSets) min = Math.min(min, set.getXMin());
    return min;
  }

  public float getXMax() {
    float max = -Float.MAX_VALUE;
    for (D set : dataSets) max = Math.max(max, set.getXMax());
    return max;
  }

  public float getYMin() {
    float min = Float.MAX_VALUE;
    for (D set : dataSets) min = Math.min(min, set.getYMin());
    return min;
  }

  public float getYMax() {
    float max = -Float.MAX_VALUE;
    for (D set : dataSets) max = Math.max(max, set.getYMax());
    return max;
  }

  public int getEntryCount() {
    int count = 0;
    for (D set : dataSets) count += set.getEntries().size();
    return count;
  }
}
