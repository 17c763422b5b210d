// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;
import java.util.List;

/** A series drawn as a line, optionally filled below. */
public class LineDataSet extends DataSet<Entry> {
  public enum Mode { LINEAR, CUBIC_BEZIER }

  private Mode mode = Mode.LINEAR;
  private float cubicIntensity = 0.2f;
  private boolean drawFilled;
  private Drawable fillDrawable;
  private int fillAlpha = 85;
  private boolean drawCircles = true;
  private boolean drawHorizontalHighlight = true;
  private boolean drawVerticalHighlight = true;

  /** Keeps the given list; its entries may be of any Entry subclass. */
  @SuppressWarnings("unchecked")
  public LineDataSet(List<? extends Entry> entries, String label) {
    super((List<Entry>) entries, label);
  }

  public Mode getMode() {
    return mode;
  }

  public void setMode(Mode mode) {
    this.mode = mode;
  }

  public float getCubicIntensity() {
    return cubicIntensity;
  }

  public void setCubicIntensity(float intensity) {
    cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
  }

  public boolean isDrawFilledEnabled() {
    return drawFilled;
  }

  public void setDrawFilled(boolean filled) {
    drawFilled = filled;
  }

  public Drawable getFillDrawable() {
    return fillDrawable;
  }

  public void setFillDrawable(Drawable drawable) {
    fillDrawable = drawable;
  }

  /** 0 to 255, used when the fill has no drawable. */
  public int getFillAlpha() {
    return fillAlpha;
  }

  public void setFillAlpha(int alpha) {
    fillAlpha = alpha;
  }

  public boolean isDrawCirclesEnabled() {
    return drawCircles;
  }

  public void setDrawCircles(boolean enabled) {
    drawCircles = enabled;
  }

  public boolean isHorizontalHighlightIndicatorEnabled() {
    return drawHorizontalHighlight;
  }

  public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    drawHorizontalHighlight = enabled;
  }

  public boolean isVerticalHighlightIndicatorEnabled() {
    return drawVerticalHighlight;
  }

  public void setDrawVerticalHighlightIndicator(boolean enabled) {
    drawVerticalHighlight = enabled;
  }
}
