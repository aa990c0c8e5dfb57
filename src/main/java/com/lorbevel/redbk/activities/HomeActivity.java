/*
 * Runs the home screen: a search box with a region spinner, an ad banner, a menu, and a paged grid
 * of icons built from resource arrays plus the user's saved searches. onCreate wires preferences,
 * views and listeners, and a global layout listener builds the pager once the ViewPager has been
 * measured. onResume rebuilds the pager on later returns and reapplies the saved region and last
 * page. Enter with text starts SearchActivity with the term and region, and the menu key or button
 * opens a two-entry MenuDialog.
 */
package com.lorbevel.redbk.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.doubleclick.DfpAdView;
import com.lorbevel.redbk.R;
import com.lorbevel.redbk.UI.HomeFragment;
import com.lorbevel.redbk.UI.viewpagerindicator.CirclePageIndicator;
import com.lorbevel.redbk.adapters.HomeFragmentPagerAdapter;
import com.lorbevel.redbk.dialogs.MenuDialog;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.managers.SharedPreferencesManager;
import com.lorbevel.redbk.pojos.CustomMenuItem;
import com.lorbevel.redbk.pojos.HomeIcon;
import com.lorbevel.redbk.pojos.SharedPreferenceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Displays the default home screen for the user
 */
public class HomeActivity extends FragmentActivity implements Constants
{
	/**
	 * Created in setPreferences during onCreate; getIcons and onResume both read it, so it must
	 * exist before either runs.
	 */
	private SharedPreferencesManager prefManager;

	/**
	 * Non-null while a search launch is pending; onResume clears it so Enter can start another
	 * search.
	 */
	private Intent switchActivity;

	/*these values are used to maintain scroll state in the main container
	 * of the home screen's view pager
	 */
	private Integer indicatorState; 

	private Vector<HomeFragment> fragments; 

	/**
	 * Stays null until the first global layout, which is how the code tells that the pager has not
	 * been built yet.
	 */
	private HomeFragmentPagerAdapter adapter;

	private Spinner spinnerRegion;

	/**
	 * Measured from the ViewPager in the layout listener; the height carries an extra 20 pixels.
	 */
	private int viewPagerHeight, viewPagerWidth;

	private CirclePageIndicator indicator;
	private ImageButton menuButton;
	private LinearLayout rootLayout;

	private ViewPager containerPager;
	private RelativeLayout bannerLayout;

	private EditText edittextSearch;

	private Display screen;

	/**
	 * Preferences and views must exist before setListeners and the layout observer use them; the
	 * pager itself is built later, once a layout pass has measured it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home_layout);

		setPreferences();

		initializeComponents();

		setBanner();

		setListeners();

		getTreeObserver();

		rootLayout.requestFocus();
	}

	@Override
	protected void onResume() 
	{
		checkSavedSearchingConditions();

		edittextSearch.setText("");

		switchActivity = null;

		// On the first resume adapter is still null, so the layout listener builds the pager; on
		// later returns it is rebuilt here, which reloads saved searches, and the last selected
		// page is restored.
		if ((adapter != null) && (viewPagerHeight != 0) && viewPagerWidth != 0)
		{
			setupContainerPager();

			if (indicatorState != null)
			{
				indicator.setCurrentItem(indicatorState);
			}
		}

		super.onResume();
	}

	/**
	 * Only the menu key is consumed, opening the menu dialog and returning true; every other key
	 * goes to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		boolean bypass = false;

		switch(keyCode)
		{
		case KeyEvent.KEYCODE_MENU:
		{
			MenuDialog d = new MenuDialog(this, getMenuItems());
			d.show();
			bypass = true;
			break;
		}
		}

		if (!bypass)
		{
			return super.onKeyUp(keyCode, event);
		}

		return true;
	}

	private void setPreferences() 
	{
		SharedPreferences pref = getSharedPreferences(Preferences.APP_PREFERENCES, MODE_PRIVATE);

		prefManager = new SharedPreferencesManager
				(this, pref, pref.edit());
	}

	/**
	 * Sets the layout ids for all the integral components of the layout.
	 * Also sets the default input type on the search exittext.
	 */
	private void initializeComponents() 
	{
		rootLayout = (LinearLayout)findViewById(R.id.home_layout_content);

		bannerLayout = (RelativeLayout) findViewById(R.id.home_content_banner);

		spinnerRegion = (Spinner) findViewById(R.id.search_spinner_region);

		containerPager = (ViewPager) findViewById(R.id.home_content_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.home_content_indicator);

		edittextSearch = (EditText)findViewById(R.id.search_edittext_search);
		edittextSearch.setInputType(InputType.TYPE_CLASS_TEXT);

		menuButton = (ImageButton)findViewById(R.id.home_layout_menu_button);

		screen = getWindowManager().getDefaultDisplay();
	}

	private void setupContainerPager() 
	{
		// fragments must be renewed before getIcons runs, because createFragments adds each new
		// page to it.
		fragments = new Vector<HomeFragment>();
		adapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), this, getIcons());

		containerPager.setAdapter(adapter);
		indicator.setViewPager(containerPager);
	}

	/**
	 * Builds the home icons from the resources, appends the saved searches
	 * and splits them into pager fragments
	 */
	private Vector<Fragment> getIcons()
	{		
		List<HomeIcon> list = new ArrayList<HomeIcon>();

		String[] labels = getResources().getStringArray(R.array.home_icons_text);
		String[] types = getResources().getStringArray(R.array.category_ids);
		TypedArray resourceIDs = getResources().obtainTypedArray(R.array.home_icons_drawable);

		// labels, types and home_icons_drawable are parallel arrays indexed by i; types must be at
		// least as long as labels, and a missing drawable yields resource id 0.
		for (int i = 0; i < labels.length; i++)
		{	
			list.add(new HomeIcon(labels[i], resourceIDs.getResourceId(i, 0), types[i], BASE));
		}
		resourceIDs.recycle();

		//get saved searches
		list = loadSavedSearches(list);

		return createFragments(list);
	}

	/**
	 * Get all of the saved searches and adds them to the end of the items list
	 */
	private List<HomeIcon> loadSavedSearches(List<HomeIcon> _items)
	{
		List<SharedPreferenceItem> items = prefManager.getSavedItems();

		for (SharedPreferenceItem item : items)
		{
			// The stored picture string is parsed into the int slot that base icons fill with a
			// drawable resource id; a non-numeric value throws NumberFormatException.
			_items.add(new HomeIcon(item.getTerm(), Integer.parseInt(item.getPicture()), 
					"N/A", SAVED));
		}

		return _items;
	}

	private Vector<Fragment> createFragments(List<HomeIcon> _items)
	{		
		int pageNumber;

		// Rounds the page count up: with 14 items and 9 per page, 14 % 9 is 5, so 14 / 9 + 1 gives
		// 2 pages; an empty list gives 0 pages.
		if (_items.size() % getMaxItemsPerFragment() == 0)
		{
			pageNumber = _items.size() / getMaxItemsPerFragment();
		}
		else
		{
			pageNumber = _items.size() / getMaxItemsPerFragment() + 1;
		}

		Vector<Fragment> container = new Vector<Fragment>();

		for (int i = 0; i < pageNumber; i++)
		{
			// Each page receives the full item list and its own index i, not a sublist.
			HomeFragment frag = new HomeFragment(this, _items, i, viewPagerWidth, viewPagerHeight);

			container.add(frag);
			fragments.add(frag);
		}

		return container;
	}

	/**
	 * Items per page are the row count times 3, so 4 rows on an extra-large screen give 12.
	 */
	private int getMaxItemsPerFragment()
	{
		int factor = 3;

		return (getRowNumber() * factor);
	}

	private int getRowNumber()
	{
		// The mask keeps only the screen-size bits; small gives 2 rows, normal and large 3,
		// extra-large 4, and any other value, such as an undefined size, 1.
		int size = getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK;

		int rows;

		switch(size) 
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			rows = 2;
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:   
			rows = 3; 
			break;  

		case Configuration.SCREENLAYOUT_SIZE_LARGE: 
			rows = 3; 
			break;  

		case Configuration.SCREENLAYOUT_SIZE_XLARGE: 
			rows = 4;
			break;

		default: 
			rows = 1; 
			break;
		}

		return rows;
	}

	public String getSearchTerm() 
	{
		return edittextSearch.getText().toString();
	}

	public String getRegion() 
	{
		return spinnerRegion.getSelectedItem().toString();
	}

	/**Sets the default home screen's listeners**/
	private void setListeners() 
	{
		edittextSearch.setOnKeyListener(new View.OnKeyListener() 
		{	
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				switch(keyCode) 
				{
				//Enter or return key is pressed
				case KeyEvent.KEYCODE_ENTER:
				{
					// The listener does not check the key action, so Enter reaches here on both
					// its down and up events; the null check on switchActivity lets only the first
					// start SearchActivity until onResume resets it.
					if (!edittextSearch.getText().toString().trim().equals
							(""))
					{
						if (switchActivity == null)
						{
							switchActivity = new Intent
									(HomeActivity.this, SearchActivity.class);

							switchActivity.putExtra("search_by", "search_term");
							switchActivity.putExtra("term", edittextSearch.getText().toString());						

							switchActivity.putExtra("region", getRegion());
							startActivity(switchActivity);
						}
					}
					else
					{
						Toast.makeText(HomeActivity.this, getResources()
								.getString(R.string.empty_edittext), 
								Toast.LENGTH_SHORT).show();						
					}
					break;
				}		
				}

				return false;
			}
		});

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Records the selected page so onResume can restore it after the pager is rebuilt.
				indicatorState = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});

		menuButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new MenuDialog(HomeActivity.this, getMenuItems()).show();
			}
		});
	}

	private void getTreeObserver() 
	{
		ViewTreeObserver vto = containerPager.getViewTreeObserver(); 

		// Fires on every layout pass, refreshing the measured size each time, but builds the pager
		// only while adapter is still null.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{ 
			@Override 
			public void onGlobalLayout() 
			{ 
				viewPagerHeight = containerPager.getMeasuredHeight() + 20;
				viewPagerWidth = containerPager.getMeasuredWidth();		

				if (adapter == null)
				{
					setupContainerPager();
				}
			} 
		}); 		
	}

	private List<CustomMenuItem> getMenuItems() 
	{
		List<CustomMenuItem> list= new ArrayList<CustomMenuItem>();

		String[] strings = getResources().getStringArray(R.array.menu_strings_home);

		// Expects menu_strings_home to hold at least two strings: the first opens the
		// default-region screen, the second the saved searches list.
		list.add(new CustomMenuItem(strings[0], 
				new Intent(this, SetDefaultRegionActivity.class)));
		list.add(new CustomMenuItem(strings[1], 
				new Intent(this, ViewSavedSearchesActivity.class)));

		return list;
	}

	/**Loads the AD banner on the home screen**/
	private void setBanner(){
		DfpAdView adView = (DfpAdView) this.findViewById(R.id.adView);

		adView.loadAd(new AdRequest());
	}

	private void checkSavedSearchingConditions() 
	{
		String saved_region = prefManager.getSavedRegion();

		// Runs from onResume so a region saved on another screen is selected on return; the
		// position is looked up by the saved string in the spinner's ArrayAdapter.
		int spinner_position = ((ArrayAdapter) spinnerRegion.getAdapter()).getPosition(saved_region);
		spinnerRegion.setSelection(spinner_position);
	}	

	@Override
	protected void onDestroy() 
	{
		((DfpAdView) this.findViewById(R.id.adView)).destroy();
		super.onDestroy();
	}
}
