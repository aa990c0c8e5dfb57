package com.lorbevel.redbk.utils;

import android.content.Context;
import android.widget.Toast;

import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.pojos.APIResultsDealsAndEvents;

import java.util.ArrayList;

/**
 * Class to handle the loading of the events
 * 
 *
 */
public class EventsResults implements Constants {
	/**
	 * startingPoint and pageSize must be integer strings for getEventsURL to succeed.
	 */
	private String region; // region
	private String startingPoint; // starting point for results
	private String pageSize; // the total size of the page to grab
	private Context context; // the current activity context

	/**
	 * Constructor to setup the class members.
	 * 
	 * @param Context _context activity context
	 * @param String _region the region to search in
	 * @param String _startingPoint index to start at
	 * @param String _pagesize max number of results to obtain
	 */
	public EventsResults(Context _context, String _region, String _startingPoint, String _pageSize) {
		context = _context;
		region = _region;
		startingPoint = _startingPoint;
		pageSize = _pageSize;
	}

	/**
	 * Grab the URl for hitting the API
	 * 
	 * @return String the URL string
	 */
	public String getEventsURL() {
		// initialize it at null
		String url = null;

		try {
			// The category segment is fixed at 0. For example, region "west", "0", "20" gives
			// .../events/0/west/0/20. A bad paging value makes this return null after a toast.
			url = String.format("http://www.listings.example/api/events/0/%s/%d/%d", region,
					Integer.parseInt(startingPoint), Integer.parseInt(pageSize));

		} catch (Exception e) {
			// toast it,if the exception occurs
			Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
		
		// return it if created, otherwise, it's null on exception
		return url;
	}

	/**
	 * Grab the results from the JSON parser
	 * 
	 * @return ArrayList<APIResultsDealsAndEvents> all events results
	 */
	public ArrayList<APIResultsDealsAndEvents> getEventsResults(JSONParser jsonParser) {
		// initialize a null list
		ArrayList<APIResultsDealsAndEvents> searchResults = null;
		
		// try and parse the results
		try {
			// The "events" string must match the branch in JSONParser exactly. Failures yield
			// null.
			searchResults = jsonParser.getDealsAndEventsResults("events");
			
		} catch (Exception e) {
			// on exception, print, but don't actually handle
			e.printStackTrace();
		}

		// if something is there, return it (else, ret null)
		return searchResults;
	}
	
	// set the region
	public void setRegion(String newRegion) {
		region = newRegion;
	}
}
