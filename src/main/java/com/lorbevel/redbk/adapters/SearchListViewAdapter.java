/*
 * Binds search results to list rows, with the layout and fields chosen by the adapterType string.
 * "search_list_adapter_normal" rows show an APIResults name, address, first phone number and logo
 * loaded by ImageLoader. "search_list_adapter_deals_and_events" rows show a title and date for
 * APIResultsDeals or APIResultsEvents. Elements of the raw datas list are cast row by row, so
 * their types must match adapterType.
 */
package com.lorbevel.redbk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.helper.ImageLoader;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.pojos.APIResults;
import com.lorbevel.redbk.pojos.APIResultsDeals;
import com.lorbevel.redbk.pojos.APIResultsEvents;

import java.util.List;

public class SearchListViewAdapter extends BaseAdapter implements Constants{

	private Context						context;
	/**
	 * A raw List whose element type depends on adapterType; getView casts each element when it
	 * binds the row.
	 */
	private List						datas;
	private ImageLoader					imageLoader;

	private LayoutInflater				inflater;

	private String						adapterType;

	public SearchListViewAdapter(Context context, List datas, String adapterType){
		super();
		this.context = context;
		this.datas = datas;
		this.adapterType = adapterType;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context, false,
				R.drawable.search_item_logo_default);
	}

	@Override
	public int getCount(){
		return datas.size();
	}

	@Override
	public Object getItem(int position){
		// Returns the position itself, not the element from datas.
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View vi = convertView;

		// A layout is inflated only for a null convertView. Because adapterType is fixed for the
		// adapter's lifetime, a recycled view already has the matching layout.
		if (convertView == null && adapterType.equals("search_list_adapter_normal"))
			vi = inflater.inflate(R.layout.search_content_list_item, null); // normal
		if (convertView == null && adapterType.equals("search_list_adapter_deals_and_events"))
			vi = inflater.inflate(R.layout.search_content_list_item_deals_and_events, null); // Deals and Events

		if (adapterType.equals("search_list_adapter_normal")){
			// A new holder is built and its views are looked up again on every bind; the tag is
			// set but never read back in this class.
			ViewHolderNormal holder = new ViewHolderNormal();
			holder.title = (TextView) vi
					.findViewById(R.id.search_content_list_item_details_title);
			holder.address = (TextView) vi
					.findViewById(R.id.search_content_list_item_details_address);
			holder.contact = (TextView) vi
					.findViewById(R.id.search_content_list_item_details_contact);
			holder.logo = (ImageView) vi
					.findViewById(R.id.search_content_list_item_logo);
			vi.setTag(holder);

			holder.title.setText(((APIResults) datas.get(position)).getName());
			holder.address.setText(((APIResults) datas.get(position))
					.getAddress());
			holder.contact
					.setText(getOnlyOnePhoneNumber(((APIResults) datas.get(position))
							.getPhone()));
			imageLoader.DisplayImage(
					getFullUrl(((APIResults) datas.get(position)).getLogo()),
					holder.logo);
		}
		else if (adapterType.equals("search_list_adapter_deals_and_events")){
			ViewHolderDealsAndEvents holder = new ViewHolderDealsAndEvents();
			holder.title = (TextView) vi
					.findViewById(R.id.search_content_list_item_deals_and_events_title);
			holder.date = (TextView) vi
					.findViewById(R.id.search_content_list_item_deals_and_events_date);
			vi.setTag(holder);

			// An element of neither type leaves the title and date text already on a recycled row.
			if (datas.get(position) instanceof APIResultsDeals){
				// Keeps the text before "- Expires:", or the whole title when the marker is missing.
				holder.title
						.setText(((APIResultsDeals) datas.get(position)).getTitle().split(
								"- Expires:", 2)[0]);
				holder.date.setText(((APIResultsDeals) datas.get(position)).getExpires());
			}
			else if (datas.get(position) instanceof APIResultsEvents){
				// Same cut at "- Starts:".
				holder.title
						.setText(((APIResultsEvents) datas.get(position)).getTitle().split(
								"- Starts:", 2)[0]);
				holder.date.setText(((APIResultsEvents) datas.get(position)).getWhen());
			}
		}
		else{
			vi = null;
		}

		return vi;
	}

	/**
	 * Drops the first character of logoUrl and appends the rest to a fixed host prefix; for
	 * example "/a.png" becomes the prefix followed by "a.png". An empty logoUrl returns an empty
	 * string.
	 */
	private String getFullUrl(String logoUrl){
		String url = "";

		if (!logoUrl.equals("")){
			url = "http://www.listings.example" + logoUrl.substring(1);
		}

		return url;
	}

	/**
	 * Keeps only the text before the first comma: "111, 222" gives "111", ",222" gives an empty
	 * string, and input with no comma is returned whole.
	 */
	public String getOnlyOnePhoneNumber(String phoneNumber){
		String phone = "";

		if (phoneNumber.equals("")) phone = "";
		else if (phoneNumber.contains(",")){
			phone = phoneNumber.substring(0, phoneNumber.indexOf(","));
		}
		else phone = phoneNumber;
		return phone;
	}

	public static class ViewHolderNormal {
		TextView	title;
		TextView	address;
		TextView	contact;
		ImageView	logo;
	}

	public static class ViewHolderDealsAndEvents {
		TextView	date;
		TextView	title;
	}

}
