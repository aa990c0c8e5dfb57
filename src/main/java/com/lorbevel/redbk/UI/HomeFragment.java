/*
 * Shows one page of the home screen as a grid: the five-argument constructor builds a grid adapter
 * from the icon list, the page index and the pager size, and onCreateView inflates the page layout
 * and attaches that adapter to its GridView.
 */
package com.lorbevel.redbk.UI;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.adapters.HomeViewPagerGridViewAdapter;
import com.lorbevel.redbk.pojos.HomeIcon;

import java.util.List;

public class HomeFragment extends Fragment 
{
	Context context;

	int position, pagerHeight, pagerWidth;
	HomeViewPagerGridViewAdapter adapter;
	List<HomeIcon> icons;
	
	/**
	 * Every field, including the adapter, is set only here; the empty constructor leaves them all
	 * at their defaults, so adapter is then null.
	 */
	public HomeFragment (Context _context, List<HomeIcon> _icons, int _position, int _pagerWidth, int _pagerHeight)
	{		
		context = _context;
		position = _position;
		icons = _icons;
		pagerHeight = _pagerHeight;
		pagerWidth = _pagerWidth;
		
		adapter = new HomeViewPagerGridViewAdapter(context, icons, position, pagerWidth, pagerHeight);
	}
	
    public HomeFragment() 
    {
        // Empty constructor required for fragment subclasses
    }

    /**Lifecycle callbacks**/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {    	
        // Passing false keeps the inflated page out of container, leaving the fragment system to
        // attach the returned view.
        View view = inflater.inflate(R.layout.home_viewpager_content_layout, container, false);
        
        GridView grid = (GridView) view.findViewById(R.id.home_viewpager_content_layout_gridview);
        grid.setAdapter(adapter);
        
        return view;
    }
}
