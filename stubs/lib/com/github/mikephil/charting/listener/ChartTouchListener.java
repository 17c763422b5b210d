// Stand-in for MPAndroidChart (com.github.mikephil.charting, API of 3.0.x; not served by Maven
// Central), written from the project's callers with only the members they use.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import com.github.mikephil.charting.charts.Chart;

/**
 * Turns a chart's touch events into gestures: highlights by tap or drag where the chart allows
 * it, and tells the chart's OnChartGestureListener. This stand-in neither zooms nor pans, so
 * onChartScale and onChartTranslate are never called.
 */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener {
  public enum ChartGesture { NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

  private final Chart<?> chart;
  private final GestureDetector detector;
  private ChartGesture lastGesture = ChartGesture.NONE;

  public ChartTouchListener(Chart<?> chart) {
    this.chart = chart;
    detector = new GestureDetector(chart.getContext(), this);
  }

  public boolean onTouch(MotionEvent event) {
    OnChartGestureListener listener = chart.getOnChartGestureListener();
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      lastGesture = ChartGesture.NONE;
      if (listener != null) listener.onChartGestureStart(event, lastGesture);
    }
    detector.onTouchEvent(event);
    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
      listener.onChartGestureEnd(event, lastGesture);
    }
    return true;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    lastGesture = ChartGesture.SINGLE_TAP;
    OnChartGestureListener listener = chart.getOnChartGestureListener();
    if (listener != null) listener.onChartSingleTapped(e);
    if (chart.isHighlightPerTapEnabled()) {
      chart.highlightValue(chart.getHighlightByTouchPoint(e.getX(), e.getY()), true);
    }
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    lastGesture = ChartGesture.DOUBLE_TAP;
    OnChartGestureListener listener = chart.getOnChartGestureListener();
    if (listener != null) listener.onChartDoubleTapped(e);
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    lastGesture = ChartGesture.LONG_PRESS;
    OnChartGestureListener listener = chart.getOnChartGestureListener();
    if (listener != null) listener.onChartLongPressed(e);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    lastGesture = ChartGesture.DRAG;
    if (chart.isHighlightPerDragEnabled()) {
      chart.highlightValue(chart.getHighlightByTouchPoint(e2.getX(), e2.getY()), true);
    }
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    lastGesture = ChartGesture.FLING;
    OnChartGestureListener listener = chart.getOnChartGestureListener();
    if (listener != null) listener.onChartFling(e1, e2, velocityX, velocityY);
    return true;
  }
}
