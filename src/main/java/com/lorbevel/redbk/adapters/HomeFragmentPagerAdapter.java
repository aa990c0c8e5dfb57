package com.lorbevel.redbk.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Vector;

/**
 * Pages the home fragments. It keeps no fragments in the manager between adapters, so a new
 * adapter always shows its own pages.
 */
public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
	private Vector<Fragment> fragments;

	public HomeFragmentPagerAdapter(FragmentManager manager, Context context, Vector<Fragment> _fragments) {
		super(manager);
		// The vector is held as given, so pages and count follow any later change the caller makes
		// to it.
		fragments = _fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
