// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart view that keeps the data, axes and highlight it is given and draws them plainly: axes
 * with grid lines and labels, the data (drawn by the subclass), the description and the marker
 * at the highlighted entry. Data sets use the left axis; the right one takes the same range.
 * Offsets and text sizes are in dp. It neither zooms, pans nor animates.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
  public static final int PAINT_DESCRIPTION = 1;

  private T data;
  private Description description = new Description();
  private final Legend legend = new Legend();
  private final XAxis xAxis = new XAxis();
  private final YAxis leftAxis = new YAxis(YAxis.AxisDependency.LEFT);
  private final YAxis rightAxis = new YAxis(YAxis.AxisDependency.RIGHT);
  private Highlight[] highlighted;
  private MarkerView marker;
  private boolean drawMarkers = true;
  private boolean drawGridBackground;
  private boolean touchEnabled = true;
  private boolean highlightPerTap = true;
  private boolean highlightPerDrag = true;
  private boolean doubleTapToZoom = true;
  private OnChartGestureListener gestureListener;
  private ChartTouchListener touchListener;
  private float extraLeft;
  private float extraTop;
  private float extraRight;
  private float extraBottom;
  private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /** The area the data is drawn in, in pixels. */
  protected final RectF content = new RectF();

  public Chart(Context context) {
    super(context);
    init();
  }

  public Chart(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public Chart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    touchListener = new ChartTouchListener(this);
    descriptionPaint.setTextAlign(Paint.Align.RIGHT);
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
    invalidate();
  }

  public Description getDescription() {
    return description;
  }

  public void setDescription(Description description) {
    this.description = description;
  }

  public Legend getLegend() {
    return legend;
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxis(YAxis.AxisDependency side) {
    return side == YAxis.AxisDependency.LEFT ? leftAxis : rightAxis;
  }

  public Paint getPaint(int which) {
    // Any constant other than PAINT_DESCRIPTION gives null here, whereas the library's Chart also
    // hands back its info paint for PAINT_INFO.
    return which == PAINT_DESCRIPTION ? descriptionPaint : null;
  }

  public void setDrawGridBackground(boolean enabled) {
    drawGridBackground = enabled;
  }

  public void setDrawMarkers(boolean enabled) {
    drawMarkers = enabled;
  }

  public MarkerView getMarker() {
    return marker;
  }

  public void setMarker(MarkerView marker) {
    this.marker = marker;
  }

  public boolean isDoubleTapToZoomEnabled() {
    return doubleTapToZoom;
  }

  public void setDoubleTapToZoomEnabled(boolean enabled) {
    doubleTapToZoom = enabled;
  }

  /** No effect: this stand-in does not zoom. */
  public void setPinchZoom(boolean enabled) {}

  /** No effect: this stand-in does not zoom. */
  public void setScaleEnabled(boolean enabled) {}

  /** No effect: this stand-in does not pan. */
  public void setDragEnabled(boolean enabled) {}

  public boolean isTouchEnabled() {
    return touchEnabled;
  }

  public void setTouchEnabled(boolean enabled) {
    touchEnabled = enabled;
  }

  public boolean isHighlightPerTapEnabled() {
    return highlightPerTap;
  }

  public void setHighlightPerTapEnabled(boolean enabled) {
    highlightPerTap = enabled;
  }

  public boolean isHighlightPerDragEnabled() {
    return highlightPerDrag;
  }

  public void setHighlightPerDragEnabled(boolean enabled) {
    highlightPerDrag = enabled;
  }

  public OnChartGestureListener getOnChartGestureListener() {
    return gestureListener;
  }

  public void setOnChartGestureListener(OnChartGestureListener listener) {
    gestureListener = listener;
  }

  public float getExtraLeftOffset() {
    return extraLeft;
  }

  public void setExtraLeftOffset(float offset) {
    extraLeft = offset;
  }

  public float getExtraTopOffset() {
    return extraTop;
  }

  public void setExtraTopOffset(float offset) {
    extraTop = offset;
  }

  public float getExtraRightOffset() {
    return extraRight;
  }

  public void setExtraRightOffset(float offset) {
    extraRight = offset;
  }

  public float getExtraBottomOffset() {
    return extraBottom;
  }

  public void setExtraBottomOffset(float offset) {
    extraBottom = offset;
  }

  /** Draws the new state at once; this stand-in does not animate. */
  public void animateY(int durationMillis) {
    invalidate();
  }

  /** The highlighted points, or null when none is. */
  public Highlight[] getHighlighted() {
    return highlighted;
  }

  public void highlightValue(Highlight highlight) {
    highlightValue(highlight, false);
  }

  /**
   * Highlights the point, or clears the highlight for null or a point whose data set has no
   * entry. There is no value-selected listener in this stand-in, so callListener has no effect.
   */
  public void highlightValue(Highlight highlight, boolean callListener) {
    Entry entry = highlight == null ? null : entryFor(highlight.getDataSetIndex(), highlight.getX());
    highlighted = entry == null ? null : new Highlight[] {highlight};
    invalidate();
  }

  /** Highlights the entry of the data set nearest to x. */
  public void highlightValue(float x, int dataSetIndex) {
    Entry entry = entryFor(dataSetIndex, x);
    highlightValue(entry == null ? null : new Highlight(entry.getX(), entry.getY(), dataSetIndex));
  }

  /** The entry nearest to the touched point along x, over all data sets; null without data. */
  public Highlight getHighlightByTouchPoint(float x, float y) {
    // Without data this gives null, as the library does, but the pick below weighs only the x
    // distance in pixels, unlike the library's highlighter, which also weighs the touch's y
    // against the entries' values; an equal x distance keeps the lower data-set index.
    if (data == null) return null;
    computeLayout();
    float value = valueX(x);
    Highlight best = null;
    float bestDistance = Float.MAX_VALUE;
    for (int i = 0; i < data.getDataSetCount(); i++) {
      Entry entry = entryFor(i, value);
      if (entry != null && Math.abs(pixelX(entry.getX()) - x) < bestDistance) {
        bestDistance = Math.abs(pixelX(entry.getX()) - x);
        best = new Highlight(entry.getX(), entry.getY(), i);
      }
    }
    return best;
  }

  private Entry entryFor(int dataSetIndex, float x) {
    DataSet<? extends Entry> set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
    return set == null ? null : set.getEntryForXValue(x);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches reach the listener even when there is no data, unlike the library's
    // BarLineChartBase, which returns false without data.
    return touchEnabled && touchListener.onTouch(event);
  }

  // The axes' ranges and the content area; done before drawing and before reading a touch point.
  private void computeLayout() {
    boolean empty = data == null || data.getEntryCount() == 0;
    xAxis.calculate(empty ? 0f : data.getXMin(), empty ? 1f : data.getXMax());
    leftAxis.calculate(empty ? 0f : data.getYMin(), empty ? 1f : data.getYMax());
    rightAxis.calculate(empty ? 0f : data.getYMin(), empty ? 1f : data.getYMax());
    // The edges here are only the extra offsets, unlike the library, which adds a minimum offset
    // of 15 dp on each side to them.
    content.set(dp(extraLeft), dp(extraTop), getWidth() - dp(extraRight),
        getHeight() - dp(extraBottom));
    if (showsLabels(xAxis)) {
      applyText(xAxis);
      xAxis.mLabelHeight = Utils.calcTextHeight(axisPaint, "Q");
      float height = xAxis.mLabelHeight + xAxis.getYOffset();
      if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) content.bottom -= height;
      else content.top += height;
    }
    if (showsLabels(leftAxis) && leftAxis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
      applyText(leftAxis);
      content.left += axisPaint.measureText(leftAxis.getLongestLabel()) + leftAxis.getXOffset();
    }
    if (showsLabels(rightAxis) && rightAxis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
      applyText(rightAxis);
      content.right -= axisPaint.measureText(rightAxis.getLongestLabel()) + rightAxis.getXOffset();
    }
  }

  protected float pixelX(float x) {
    float range = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
    return content.left + (x - xAxis.mAxisMinimum) / range * content.width();
  }

  protected float pixelY(float y) {
    float range = leftAxis.mAxisMaximum - leftAxis.mAxisMinimum;
    return content.bottom - (y - leftAxis.mAxisMinimum) / range * content.height();
  }

  private float valueX(float pixel) {
    float range = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
    return xAxis.mAxisMinimum + (pixel - content.left) / content.width() * range;
  }

  protected static float dp(float value) {
    return Utils.convertDpToPixel(value);
  }

  private static boolean showsLabels(AxisBase axis) {
    return axis.isEnabled() && axis.isDrawLabelsEnabled();
  }

  private void applyText(AxisBase axis) {
    axisPaint.setStyle(Paint.Style.FILL);
    axisPaint.setColor(axis.getTextColor());
    axisPaint.setTextSize(axis.getTextSize());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    computeLayout();
    if (drawGridBackground) {
      renderPaint.setStyle(Paint.Style.FILL);
      renderPaint.setColor(Color.rgb(240, 240, 240));
      canvas.drawRect(content, renderPaint);
    }
    drawYAxis(canvas, leftAxis);
    drawYAxis(canvas, rightAxis);
    drawXAxis(canvas);
    // With no data the axes are still drawn over the range 0 to 1, unlike the library, which skips
    // them and draws its no-data text in the middle.
    if (data != null) {
      int checkpoint = canvas.save();
      canvas.clipRect(content);
      drawData(canvas);
      canvas.restoreToCount(checkpoint);
    }
    if (description != null && description.isEnabled() && description.getText() != null) {
      descriptionPaint.setColor(description.getTextColor());
      descriptionPaint.setTextSize(description.getTextSize());
      canvas.drawText(description.getText(), getWidth() - dp(extraRight) - description.getXOffset(),
          getHeight() - dp(extraBottom) - description.getYOffset(), descriptionPaint);
    }
    drawMarker(canvas);
  }

  /** Draws the data sets inside the content area. */
  protected abstract void drawData(Canvas canvas);

  private void drawYAxis(Canvas canvas, YAxis axis) {
    if (!axis.isEnabled()) return;
    boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    float edge = left ? content.left : content.right;
    axisPaint.setStrokeWidth(dp(0.5f));
    for (float value : axis.getLabelValues()) {
      float y = content.bottom - (value - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * content.height();
      if (axis.isDrawGridLinesEnabled()) {
        axisPaint.setColor(Color.LTGRAY);
        canvas.drawLine(content.left, y, content.right, y, axisPaint);
      }
      if (axis.isDrawLabelsEnabled()) {
        applyText(axis);
        String label = axis.getFormattedLabel(value);
        float textY = y + Utils.calcTextHeight(axisPaint, label) / 2f - axis.getYOffset();
        float x = left ? edge - axis.getXOffset() - axisPaint.measureText(label) : edge + axis.getXOffset();
        canvas.drawText(label, x, textY, axisPaint);
      }
    }
    if (axis.isDrawAxisLineEnabled()) {
      axisPaint.setColor(Color.GRAY);
      canvas.drawLine(edge, content.top, edge, content.bottom, axisPaint);
    }
  }

  private void drawXAxis(Canvas canvas) {
    if (!xAxis.isEnabled()) return;
    boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    float edge = bottom ? content.bottom : content.top;
    axisPaint.setStrokeWidth(dp(0.5f));
    for (float value : xAxis.getLabelValues()) {
      float x = pixelX(value);
      if (xAxis.isDrawGridLinesEnabled()) {
        axisPaint.setColor(Color.LTGRAY);
        canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
      }
      if (xAxis.isDrawLabelsEnabled()) {
        applyText(xAxis);
        String label = xAxis.getFormattedLabel(value);
        float half = axisPaint.measureText(label) / 2f;
        if (xAxis.isAvoidFirstLastClippingEnabled()) {
          x = Math.max(half, Math.min(getWidth() - half, x));
        }
        float y = bottom ? edge + xAxis.getYOffset() + xAxis.mLabelHeight : edge - xAxis.getYOffset();
        canvas.drawText(label, x - half, y, axisPaint);
      }
    }
    if (xAxis.isDrawAxisLineEnabled()) {
      axisPaint.setColor(Color.GRAY);
      canvas.drawLine(content.left, edge, content.right, edge, axisPaint);
    }
  }

  private void drawMarker(Canvas canvas) {
    if (!drawMarkers || marker == null || highlighted == null) return;
    for (Highlight highlight : highlighted) {
      Entry entry = entryFor(highlight.getDataSetIndex(), highlight.getX());
      if (entry == null) continue;
      marker.refreshContent(entry, highlight);
      marker.draw(canvas, pixelX(entry.getX()), pixelY(entry.getY()));
    }
  }
}
