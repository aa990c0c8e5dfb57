package com.lorbevel.redbk.UI.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view The ViewPager on which to settle the indicator.
     */
    public void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view The ViewPager on which to settle the indicator.
     * @param initialPosition The current page to settle the indicator on.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * Intern methods of this class should use this method instead of a simple
     * {@link ViewPager.OnPageChangeListener} to trigger the different states.
     * 
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Sets the current item of the PageIndicator. The view needs to be bound to
     * a ViewPager first.
     */
    public void setCurrentItem(int item);

    /**
     * Notify PageIndicator that a data set has changed.
     */
    public void notifyDataSetChanged();
}
