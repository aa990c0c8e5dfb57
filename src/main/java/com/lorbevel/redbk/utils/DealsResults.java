package com.lorbevel.redbk.utils;

import android.content.Context;
import android.widget.Toast;

import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.pojos.APIResultsDealsAndEvents;

import java.util.ArrayList;

/**
 * Class to handle the loading of deals
 * 
 *
 */
public class DealsResults implements Constants {
	/**
	 * startingPoint and pageSize must be integer strings for getDealsURL to succeed.
	 */
	private String region; // region
	private String startingPoint; // starting point for results
	private String pageSize; // the total size of the page to grab
	private Context context; // the current activity context

	/**
	 * Constructor to setup the class members
	 * 
	 * @param Context _context activity context
	 * @param String _region the region to search in
	 * @param String _startingPoint index to start at
	 * @param String _pagesize max number of results to obtain
	 */
	public DealsResults(Context _context, String _region, String _startingPoint, String _pageSize) {
		context = _context;
		region = _region;
		startingPoint = _startingPoint;
		pageSize = _pageSize;
	}

	/**
	 * Grab the URL for hitting the API
	 * 
	 * @return String the URL string
	 */
	public String getDealsURL() {
		// initialize it at null
		String url = null;
		
		// try and create a url
		try {
			// The category segment is fixed at 0. For example, region "north", "10", "25" gives
			// .../deals/0/north/10/25. A non-integer paging value makes this return null after a
			// toast.
			url = String.format("http://www.listings.example/api/deals/0/%s/%d/%d", region,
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
	 * @return ArrayList<APIResultsDealsAndEvents> all deals results
	 */
	public ArrayList<APIResultsDealsAndEvents> getDealsResults(JSONParser jsonParser) {
		// initialize a null list
		ArrayList<APIResultsDealsAndEvents> searchResults = null;

		// try and parse the results
		try {
			// The "deals" string must match the branch in JSONParser exactly, or an empty list
			// comes back.
			searchResults = jsonParser.getDealsAndEventsResults("deals");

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
} // end class
