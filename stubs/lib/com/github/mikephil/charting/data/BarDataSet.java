// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Fill;
import java.util.ArrayList;
import java.util.List;

/** A series drawn as bars; bar i takes fills[i % size], or the set's colour without fills. */
public class BarDataSet extends DataSet<BarEntry> {
  private List<Fill> fills = new ArrayList<>();

  public BarDataSet(List<BarEntry> entries, String label) {
    super(entries, label);
  }

  public List<Fill> getFills() {
    return fills;
  }

  public void setFills(List<Fill> fills) {
    this.fills = fills == null ? new ArrayList<Fill>() : fills;
  }
}
