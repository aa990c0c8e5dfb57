/*
 * Draws one dot per adapter page of the bound ViewPager and keeps the dot for the selected page
 * filled. It does this by registering itself as the pager's page-change listener in setViewPager.
 * It records the selected position in currentPage and redraws. Every pager callback is then
 * forwarded to the optional listener. setViewPager has to run before setCurrentItem, which uses
 * the pager directly.
 */
package com.lorbevel.redbk.UI.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a circle a page of the bound pager, the current one filled, and hands each page change
 * on to the listener given by setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Set once from display density, 4 dp, so at density 2 it is 8 px; the stroke width, dot
	 * spacing and view height are all derived from it.
	 */
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Example: density 2 gives radius 8, stroke width 2 and, in onDraw, a step of 24 between
		// dot centres.
		radius = 4 * getResources().getDisplayMetrics().density;
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 4);
		strokePaint.setColor(Color.DKGRAY);
		fillPaint.setColor(Color.rgb(198, 40, 40));
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// ViewPager keeps a single listener here, so this replaces any listener set on the pager
		// earlier; other code must use setOnPageChangeListener on this view to still get the
		// events.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		// Binding first is required, since setCurrentItem calls viewPager without a null check.
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener _listener) {
		listener = _listener;
	}

	@Override
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		// Set here as well, so the dot moves at once even before the pager reports the change back
		// through onPageSelected.
		currentPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) listener.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only forwarded; the filled dot changes on selection, not while a page is being dragged.
		if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) listener.onPageScrollStateChanged(state);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the dot diameter plus the stroke width plus vertical padding; with radius 8
		// and stroke 2 that is 18 px before padding. Width is whatever the parent offers.
		int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager or adapter the count is 0 and nothing is drawn.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float step = radius * 3;
		// Centres the row. With width 200, step 24 and 3 pages, x starts at (200 - 48) / 2 = 76,
		// giving centres at 76, 100 and 124.
		float x = (getWidth() - step * (count - 1)) / 2;
		float y = getPaddingTop() + radius + strokePaint.getStrokeWidth() / 2;
		for (int i = 0; i < count; i++, x += step) {
			// The fill is drawn first so the outline is painted on top of it.
			if (i == currentPage) canvas.drawCircle(x, y, radius, fillPaint);
			canvas.drawCircle(x, y, radius, strokePaint);
		}
	}
}
