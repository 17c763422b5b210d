// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.utils.Utils;

/** What axes, legend and description share. Text size and offsets are set in dp and kept in pixels. */
public abstract class ComponentBase {
  private boolean enabled = true;
  private float xOffset = Utils.convertDpToPixel(5f);
  private float yOffset = Utils.convertDpToPixel(5f);
  private float textSize = Utils.convertDpToPixel(10f);
  private int textColor = Color.BLACK;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public float getXOffset() {
    return xOffset;
  }

  public void setXOffset(float offset) {
    xOffset = Utils.convertDpToPixel(offset);
  }

  public float getYOffset() {
    return yOffset;
  }

  public void setYOffset(float offset) {
    yOffset = Utils.convertDpToPixel(offset);
  }

  public float getTextSize() {
    return textSize;
  }

  public void setTextSize(float size) {
    textSize = Utils.convertDpToPixel(size);
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int color) {
    textColor = color;
  }
}
