/*
 * Stand-in for Google's DoubleClick banner view (no ad service here): a plain grey box that
 * says "Ad" once loadAd is called, and is emptied again by destroy.
 */
package com.google.ads.doubleclick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;

public class DfpAdView extends TextView {

	public DfpAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public DfpAdView(Activity activity, AdSize size, String adUnitId) {
		this(activity, (AttributeSet) null);
		float density = activity.getResources().getDisplayMetrics().density;
		setWidth((int) (size.getWidth() * density));
		setHeight((int) (size.getHeight() * density));
	}

	public void loadAd(AdRequest request) {
		// The request is ignored here, while Google's view fetches an ad over the network.
		setText("Ad");
	}

	public void destroy() {
		setText("");
	}
}
