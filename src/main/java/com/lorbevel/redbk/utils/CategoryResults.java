package com.lorbevel.redbk.utils;

import android.content.Context;
import android.widget.Toast;

import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.pojos.APIResults;

import java.util.ArrayList;

/**
 * Class to handle the hydratio of cateogry search items
 * 
 *
 */
public class CategoryResults implements Constants {

	/**
	 * Held as strings and parsed only when the URL is built.
	 */
	private String _region; // region
	private String _catID; // category ID
	private String _startingPoint; // starting point for results
	private String _pageSize; // the total size of the page to grab
	private Context _context; // the current activity context

	/**
	 * Constructor to setup the class members
	 * 
	 * @param Context context activity context
	 * @param String region the region to search in
	 * @param String catID the category ID
	 * @param String startingPoint index to start at
	 * @param String pagesize max number of results to obtain
	 */
	public CategoryResults(Context context, String catID, String region, String startingPoint, String pageSize) {
		// The parameter order is catID then region. That differs from the other result classes,
		// which take region first.
		_context = context;
		_catID = catID;
		_region = region;
		_startingPoint = startingPoint;
		_pageSize = pageSize;
	}

	/**
	 * Grab the category URL for hitting the API
	 * 
	 * @return String the URL string
	 */
	public String getCategoryURL() {
		// initialize it at null
		String url = null;
		
		// try and create a url
		try {
			// The catID, startingPoint and pageSize strings must parse as ints, or a toast is
			// shown and null is returned. The region is inserted unencoded. For example,
			// "5","kingston","0","20" gives .../categoryresults/5/kingston/0/20.
			url = String.format("http://www.listings.example/api/categoryresults/%d/%s/%d/%d", Integer.parseInt(_catID), _region,
					Integer.parseInt(_startingPoint), Integer.parseInt(_pageSize));

		} catch (Exception e) {
			// toast it,if the exception occurs
			Toast.makeText(_context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}

		// return it if created, otherwise, it's null on exception
		return url;
	}

	/**
	 * Grab the results from the JSON parser
	 * 
	 * @return ArrayList<APIResults> all search results
	 */
	public ArrayList<APIResults> getCategoryResults(JSONParser jsonParser) {
		// initialize a null list
		ArrayList<APIResults> searchResults = null;

		// try and parse the results
		try {
			// Any parse failure is only printed, so callers must handle a null return.
			searchResults = jsonParser.getSearchResults();

		} catch (Exception e) {
			// on exception, print, but don't actually handle
			e.printStackTrace();
		}

		// if something is there, return it (else, ret null)
		return searchResults;
	}
	
	public void setRegion(String newRegion) {
		_region = newRegion;
	}
}
