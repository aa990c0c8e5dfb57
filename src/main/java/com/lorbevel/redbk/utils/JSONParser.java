package com.lorbevel.redbk.utils;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.lorbevel.redbk.R;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.pojos.APIResults;
import com.lorbevel.redbk.pojos.APIResultsDeals;
import com.lorbevel.redbk.pojos.APIResultsDealsAndEvents;
import com.lorbevel.redbk.pojos.APIResultsEvents;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to handle parsing of JSON.
 *
 */
public class JSONParser implements Constants {

	/**
	 * Each list is built once, on first call, and is then cached for this parser's json.
	 */
	private ArrayList<APIResults> listNormal; // list to handle normal results
	private ArrayList<APIResultsDealsAndEvents> listDealsAndEvents; // list to handle deals and events
	private String _json; // the actual json string
	private Context _context; // context for the current activity
	
	/**
	 * Constructor to setup all class members
	 * 
	 * @param Context context the current context
	 * @param String json the JSON string
	 */
	public JSONParser(Context context, String json) {
		_context = context;
		_json = json;
	}

	/**
	 * Grab the search results after the API has been hit
	 * 
	 * @return ArrayList<APIResults> list of search results
	 */
	public ArrayList<APIResults> getSearchResults() throws Exception {
		// instantiate the list if it hasn't already been loaded
		if (listNormal == null) {
			// create the list
			listNormal = new ArrayList<APIResults>();
			// grab the list from JSON
			JSONObject jObject = new JSONObject(_json);
			// A missing "Results" key throws out of the method, and the field is left as an empty
			// list.
			JSONArray jArray = jObject.getJSONArray("Results");

			// get the total number of results
			int s = jArray.length();

			// iterate over the array
			for (int i = 0; i < s; i++) {
				// A malformed or incomplete entry is skipped, so the returned list can be shorter
				// than the array.
				try {
					JSONObject oneObject = jArray.getJSONObject(i);
					// Pulling items from the array
					listNormal.add(new APIResults
							(
								_context.getResources().getStringArray(R.array.profile_list_item_titles),
								oneObject.getString("Address"),
								oneObject.getString("BusinessHours"),
								oneObject.getString("Category"),
								oneObject.getString("Description"),
								oneObject.getString("Email"),
								oneObject.getString("ListingID"),
								oneObject.getString("Logo"),
								oneObject.getString("Name"),
								oneObject.getString("ParishName"),
								oneObject.getString("PaymentOptions"),
								oneObject.getString("Phone"),
								oneObject.getString("Region"),
								oneObject.getString("Website"),
								null // no bitmap yet
							)
					);
					
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			// Later calls return this same mutable list instance.
			return listNormal;
		} else {

			return listNormal;
		}
	}
	
	/**
	 * Grab the search results after the API has been hit
	 * 
	 * @return ArrayList<APIResultsDealsAndEvents> list of deal and event search results
	 */
	public ArrayList<APIResultsDealsAndEvents> getDealsAndEventsResults(String type) throws Exception {
		// instantiate the list if it hasn't already been loaded
		if (listDealsAndEvents == null) {
			// create the list
			listDealsAndEvents = new ArrayList<APIResultsDealsAndEvents>();
			// grab the list from JSON
			JSONObject jObject = new JSONObject(_json);
			// Both deal and event calls share one cache, so the first call's type fixes the
			// contents for any later call.
			JSONArray jArray = jObject.getJSONArray("Results");

			// get the total number of results
			int s = jArray.length();

				// Any type other than "deals" or "events" leaves the cached list empty.
				if (type.equals("deals")) { // DEALS
					// iterate over the array
					for (int i = 0; i < s; i++) {
						// Each entry needs every key. One missing key drops that entry and the
						// loop continues.
						try {
							JSONObject oneObject = jArray.getJSONObject(i);
							// Pulling items from the array
							listDealsAndEvents.add(new APIResultsDeals
									(
										_context.getResources().getStringArray(R.array.profile_list_item_deals),
										oneObject.getString("Amount"),
										oneObject.getString("ContactInfo"), 
										oneObject.getString("DealId"), 
										oneObject.getString("Details"), 
										oneObject.getString("Expires"), 
										oneObject.getString("Location"), 
										oneObject.getString("Title") 
									)
							);
							
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

				} else if (type.equals("events")) { // EVENTS
					// iterate over the array
					for (int i = 0; i < s; i++) {
						try {
							// Event entries need ContactInfo, Details, EventId, Location, Title
							// and When.
							JSONObject oneObject = jArray.getJSONObject(i);
							// Pulling items from the array
							listDealsAndEvents.add(new APIResultsEvents
									(
										_context.getResources().getStringArray(R.array.profile_list_item_events),
										oneObject.getString("ContactInfo"), 
										oneObject.getString("Details"), 
										oneObject.getString("EventId"), 
										oneObject.getString("Location"), 
										oneObject.getString("Title"), 
										oneObject.getString("When") 
									)
							);
							
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				}
			
			// An unknown type still caches the empty list here.
			return listDealsAndEvents;
		} else {
			return listDealsAndEvents;
		}

	}
	
	/**
	 * Get the location from a geocoding response
	 * 
	 * @return LatLng with lat and long of the first result
	 */
	public LatLng getAddress() throws Exception {
		// grab a JObject from the base of the json elements found
		JSONObject jObject = new JSONObject(_json);
		// grab the results json
		JSONArray jArray = jObject.getJSONArray("results");
		// just get the first json element
		JSONObject oneObject = jArray.getJSONObject(0);
		
		// grab the geometry element
		oneObject = oneObject.getJSONObject("geometry");
		
		// return the lat and lng in the correct container
		return new LatLng( Double.parseDouble(oneObject.getJSONObject("location").getString("lat")), Double.parseDouble(oneObject.getJSONObject("location").getString("lng")));
	}
} // end class JSONParser
