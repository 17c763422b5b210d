// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.components;

/** The horizontal axis. */
public class XAxis extends AxisBase {
  public enum XAxisPosition { TOP, BOTTOM }

  /** Height of the label row in pixels, as last drawn. */
  public int mLabelHeight = 1;
  private XAxisPosition position = XAxisPosition.TOP;
  private boolean avoidFirstLastClipping;

  public XAxisPosition getPosition() {
    return position;
  }

  public void setPosition(XAxisPosition position) {
    this.position = position;
  }

  public boolean isAvoidFirstLastClippingEnabled() {
    return avoidFirstLastClipping;
  }

  /** When set, the first and last labels are moved inside the chart instead of being cut. */
  public void setAvoidFirstLastClipping(boolean enabled) {
    avoidFirstLastClipping = enabled;
  }
}
