/*
 * Wraps a 320 by 50 DFP banner in a RelativeLayout and requests an ad as soon as it is built;
 * owners call destroy to release the ad view.
 */
package com.lorbevel.redbk.UI;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpAdView;

public class BannerLayout extends RelativeLayout
{
	Context context;
	private static final String MY_AD_UNIT_ID = "/0000000/ad_unit_placeholder";	

	private DfpAdView adView;
	
	public BannerLayout(Context _context)
	{
		super(_context);
		
		context = _context;
		
		AdSize customAdSize = new AdSize(320, 50);

		// The context must be an Activity; any other Context fails this cast with
		// ClassCastException.
		adView = new DfpAdView((Activity) _context, customAdSize, MY_AD_UNIT_ID);
		
		this.addView(adView);
		
		adView.loadAd(new AdRequest());
	}
	
	public void destroy()
	{
		if (adView != null) 
		{
			adView.destroy();			
		}
	}
}
