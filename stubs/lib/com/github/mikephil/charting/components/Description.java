// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.components;

/** A text drawn at the chart's bottom right, moved in by its offsets. */
public class Description extends ComponentBase {
  private String text = "";

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
