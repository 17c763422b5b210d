// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator; not served by
// Maven Central), written from the project's callers with only the members they use.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles, one per page of the ViewPager it follows, the current page's filled. It
 * redraws as the pager's page changes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ViewPager viewPager;
  private float radius;

  public CirclePageIndicator(Context context) {
    this(context, null);
  }

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    radius = 3f * getResources().getDisplayMetrics().density;
    fillPaint.setColor(Color.WHITE);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(Color.GRAY);
  }

  public void setViewPager(ViewPager pager) {
    if (viewPager != null) viewPager.removeOnPageChangeListener(this);
    viewPager = pager;
    if (pager != null) pager.addOnPageChangeListener(this);
    requestLayout();
    invalidate();
  }

  public void setFillColor(int color) {
    fillPaint.setColor(color);
    invalidate();
  }

  public void setRadius(float radius) {
    this.radius = radius;
    requestLayout();
    invalidate();
  }

  private int pageCount() {
    return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = (int) Math.ceil(pageCount() * 3 * radius) + getPaddingLeft() + getPaddingRight();
    int height = (int) Math.ceil(2 * radius + 2) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = pageCount();
    if (count == 0) return;
    float step = 3 * radius;
    float x = (getWidth() - count * step) / 2f + step / 2f;
    float y = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      canvas.drawCircle(x + i * step, y, radius, i == viewPager.getCurrentItem() ? fillPaint : strokePaint);
    }
  }

  /**
   * The empty body is where this stub differs: the filled circle only moves when onPageSelected
   * redraws, so it jumps from page to page. ViewPagerIndicator's CirclePageIndicator instead
   * records the position and offset here and redraws, so the filled circle slides between pages as
   * the user drags.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
    invalidate();
  }

  @Override
  public void onPageScrollStateChanged(int state) {}
}
