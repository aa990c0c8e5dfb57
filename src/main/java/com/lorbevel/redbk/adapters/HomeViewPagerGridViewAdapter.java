package com.lorbevel.redbk.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.activities.HomeActivity;
import com.lorbevel.redbk.activities.SearchActivity;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.managers.SharedPreferencesManager;
import com.lorbevel.redbk.pojos.HomeIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds one page of the home pager: a slice of at most three icons per row times a row count that
 * depends on screen size.
 */
public class HomeViewPagerGridViewAdapter extends BaseAdapter implements
		Constants {
	private Context						context;
	private List<HomeIcon>				icons;
	private SharedPreferencesManager	prefManager;
	private SharedPreferences			preferences;

	private SharedPreferences.Editor	editor;

	private int							measureHeight;
	private int							measureWidth;

	private float						textSize;
	private static final int			MAXITEM	= 9;
	private int							position;

	/**
	 * position is the page index, and it selects the slice of icons this page shows.
	 */
	public HomeViewPagerGridViewAdapter(Context context, List<HomeIcon> icons,
			int position, int measureWidth, int measureHeight){

		this.context = context;
		this.measureHeight = measureHeight;
		this.measureWidth = measureWidth;

		this.icons = getCurrentList(icons, position);
		preferences = context.getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		prefManager = new SharedPreferencesManager(context, preferences, editor);
	}

	/**
	 * Count the number of rows this GridView should have, based on the size of
	 * the screen
	 * 
	 * @return
	 */
	private int countRowNumber(){
		return getRowNumber();
	}

	/**
	 * This is the function that takes care of the number of rows to display in
	 * the gridview in a particular viewPager. As we all know, a huge tablet
	 * will not have the same real-estate as a low resolution smartphone.
	 * 
	 * @return The number of rows to appear in a particular gridview associated
	 *         with a pager.
	 */
	private int getRowNumber(){

		int rows = 1;
		// compute the number of row based on screen resolution
		switch ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)){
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
		}
		return rows;
	}

	/**
	 * Page p takes the icons from p*3*rows up to, but not including, (p+1)*3*rows. With 3 rows,
	 * page 1 takes indexes 9 to 17. Indexes past the end are skipped by the swallowed exception,
	 * so the last page may be short.
	 */
	private List<HomeIcon> getCurrentList(List<HomeIcon> icons, int position){

		List<HomeIcon> list = new ArrayList<HomeIcon>();

		// each page holds three icons per row
		for (int i = position * 3 * countRowNumber(); i < (position + 1)
				* 3 * countRowNumber(); i++){
			try{
				list.add(icons.get(i));
			} catch (Exception e){
			}
		}
		return list;
	}

	@Override
	public int getCount(){

		// Both branches give icons.size(), which is never more than 3*rows.
		return icons.size() == 3 * countRowNumber() ? 3
				* countRowNumber() : icons.size();
	}

	@Override
	public Object getItem(int position){

		return null;
	}

	@Override
	public long getItemId(int position){

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only a null convertView is inflated and sized; a recycled view gets this position's label,
		// image and click target below.
		if (convertView == null){
			convertView = vi
					.inflate(R.layout.home_viewpager_item_layout, null);
			// the code below is to set the dimensions
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, measureHeight / getRowNumber()
							- 10);
			convertView.setLayoutParams(new AbsListView.LayoutParams(parms));
		}

		TextView textview = (TextView) convertView
				.findViewById(R.id.home_viewpager_item_layout_text);
		textview.setText(icons.get(position).getLabel()); // put the label;
		textview.setTextColor(Color.BLACK);

		ImageButton imageview = (ImageButton) convertView
				.findViewById(R.id.home_viewpager_item_layout_image);
		imageview.setImageResource(icons.get(position).getDrawable()); // put the image;

		imageview.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// A BASE icon opens a category search when the category is valid and otherwise
				// a deals or events search keyed by getCategory(); a SAVED icon is a saved
				// search term. Any other type only shows a message.
				if (icons.get(position).getType() == BASE){
					if (icons.get(position).isValidCategory()){
						startActivityCategoryIntent(
								icons.get(position).getLabel(),
								((HomeActivity) context).getRegion());
					}
					else{
						startActivityDealsAndEventsIntent(
								((HomeActivity) context).getRegion(),
								icons.get(position).getCategory());
					}
				}
				else if (icons.get(position).getType() == SAVED){
					startActivitySearchTermIntent(
							icons.get(position).getLabel(),
							((HomeActivity) context).getRegion(),
							icons.get(position).getDrawable());
				}
				else{
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.invalid_id_for_icon),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	private void startActivityCategoryIntent(String category, String region){
		Intent switchActivityIntent = new Intent(context, SearchActivity.class);
		switchActivityIntent.putExtra("search_by", "search_category");
		switchActivityIntent.putExtra("category", category);
		switchActivityIntent.putExtra("region", region);
		context.startActivity(switchActivityIntent);
	}

	private void startActivitySearchTermIntent(String term, String region,
			int drawable){
		Intent switchActivityIntent = new Intent(context, SearchActivity.class);
		switchActivityIntent.putExtra("search_by", "search_term");
		switchActivityIntent.putExtra("term", term);
		switchActivityIntent.putExtra("region", region);
		switchActivityIntent.putExtra("saved",
				drawable);
		context.startActivity(switchActivityIntent);
	}

	private void startActivityDealsAndEventsIntent(String region,
			String search_by){
		Intent switchActivityIntent = new Intent(context, SearchActivity.class);
		switchActivityIntent.putExtra("search_by", search_by);
		switchActivityIntent.putExtra("region", region);
		context.startActivity(switchActivityIntent);
	}

	/**
	 * With 320 dpi, 100 px becomes 100 / (320/160) = 50 dp.
	 */
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / (metrics.densityDpi / 160f);
	}

}
