package com.lorbevel.redbk.utils;

import android.content.Context;
import android.widget.Toast;

import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.pojos.APIResults;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Class to handle the hydration of search results object items
 * 
 *
 */
public class SearchResults implements Constants {

	/**
	 * Values are held as strings. Paging values are parsed only when the URL is built.
	 */
	private String _searchTerm; // the term to search on
	private String _region; // region
	private String _startingPoint; // starting point for results
	private String _pageSize; // the total size of the page to grab
	private Context _context; // the current activity context

	/**
	 * Constructor to setup the class members
	 * 
	 * @param Context context activity context
	 * @param String region the region to search in
	 * @param String searchTerm the term to search on
	 * @param String startingPoint index to start at
	 * @param String pagesize max number of results to obtain
	 */
	public SearchResults(Context context, String region, String searchTerm, String startingPoint,
			String pageSize) {
		// The parameter order is region then searchTerm, which differs from the order used in the
		// URL's javadoc.
		_context = context;
		_region = region;
		_searchTerm = searchTerm;
		_startingPoint = startingPoint;
		_pageSize = pageSize;
	}

	/**
	 * Grab the URl for hitting the API
	 * 
	 * @return String the URL string
	 */
	public String getSearchURL() {
		// initialize it at null
		String url = null;
		
		// try and create a url
		try {
			// The search term is percent-encoded as one path segment, so spaces or slashes stay in
			// it; the region is inserted as it is. For example, "east","pizza","0","20" gives
			// .../searchresults/east/pizza/0/20.
			url = String.format("http://www.listings.example/api/searchresults/%s/%s/%d/%d", _region,
					URLEncoder.encode(_searchTerm, "UTF-8").replace("+", "%20"),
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
	public ArrayList<APIResults> getSearchResults(JSONParser jsonParser) {
		// initialize a null list
		ArrayList<APIResults> searchResults = null;

		// try and parse the results
		try {
			// Errors are printed and null is returned, so callers must check for null.
			searchResults = jsonParser.getSearchResults();

		} catch (Exception e) {
			// on exception, print, but don't actually handle
			e.printStackTrace();
		}

		// if something is there, return it (else, ret null)
		return searchResults;
	}
	
	// set the region
	public void setRegion(String newRegion) {
		_region = newRegion;
	}

	// set the search term
	public void setSearchTerm(String newSearchTerm) {
		_searchTerm = newSearchTerm;
	}
}
