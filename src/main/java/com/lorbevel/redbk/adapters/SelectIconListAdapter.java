/*
 * Fills a list with one row per label, pairing labels[i] with the drawable at index i of the icons
 * TypedArray. The row count comes only from labels, so icons needs at least as many entries.
 */
package com.lorbevel.redbk.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevel.redbk.R;

public class SelectIconListAdapter extends BaseAdapter {

	private Context				context;
	private LayoutInflater		inflater;
	private String[]			labels;
	private TypedArray			icons;

	public SelectIconListAdapter(Context context, String[] labels,
			TypedArray icons){
		this.context = context;
		this.icons = icons;
		this.labels = labels;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount(){

		return labels.length;
	}

	@Override
	public Object getItem(int position){

		// The item is the position, which serves both as the index into labels and icons and as
		// the id.
		return position;
	}

	@Override
	public long getItemId(int position){

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		View vi = convertView;
		// A recycled row is reused and has its text and image replaced below.
		if (convertView == null) vi = inflater.inflate(
				R.layout.select_icon_list_item, null);
		// Find the ImageView and TextView in the inflated view
		TextView title = (TextView) vi
				.findViewById(R.id.select_icon_item_text);
		ImageView icon = (ImageView) vi
				.findViewById(R.id.select_icon_item_image);
		title.setText(labels[position]);
		// -1 is the value returned when the entry at this index is not a resource.
		icon.setImageResource(icons.getResourceId(position, -1));

		return vi;
	}
}
