/*
 * Holds shared string keys, URL format templates and integer codes. Classes implement this
 * interface to use the names unqualified, as MenuDialog and SharedPreferencesManager do.
 */
package com.lorbevel.redbk.interfaces;

public interface Constants {
	public static final String URL = "http://www.directory.example";
	public static final String INTENT_TERM = "term";
	public static final String INTENT_REGION = "region";
	public static final String INTENT_CATEGORY = "category";
	public static final String INTENT_SAVED = "saved";
	public static final String INTENT_SEARCH_TERM = "search_term";
	public static final String INTENT_SEARCH_BY = "search_by";
	public static final String INTENT_SEARCH_CATEGORY = "search_category";
	public static final String INTENT_SELECTED_ITEM = "selected_item";
	
	
	public static final String DEALS = "deals";
	public static final String EVENTS = "events";
	
	public static final String JAMAICA_PREFIX = "1-876";
	
	public static final String RELATIVE_URL = "http://www.directory.example/";
	
	/**
	 * Format templates. DEALSRESULTS and EVENTRESULTS take one string and two integers,
	 * SEARCHRESULTS two strings then two integers, and CATEGORYRESULTS an integer, a string and
	 * two integers.
	 */
	public static final String DEALSRESULTS = URL+"/api/deals/0/%s/%d/%d";
	public static final String EVENTRESULTS = URL+"/api/events/0/%s/%d/%d";
	public static final String SEARCHRESULTS = URL+"/api/searchresults/%s/%s/%d/%d";
	public static final String CATEGORYRESULTS = URL+"/api/categoryresults/%d/%s/%d/%d";
	
	public static final double INITIAL_LATITUDE = 18.15830515274688;
    public static final double INITIAL_LONGITUDE = -77.31358420103788;
    
    public static final String SEARCH_LIST_ADAPTER_NORMAL = "search_list_adapter_normal";
    public static final String SEARCH_LIST_ADAPTER_DEALS_AND_EVENTS = "search_list_adapter_deals_and_events";
	
	/**
	 * Interface fields are implicitly public static final, so these ints are constants like the
	 * rest even without the modifiers.
	 */
	public int PROFILE_PHONE = 0;
	public int PROFILE_EMAIL = 1;
	public int PROFILE_WEBSITE = 2;
	public int PROFILE_TEXT_MESSAGE = 3;
	
	public int SAVED = 1;
	
	public int RESULT_SEARCH = 8;
	
	public int BASE = 0;
	/**
	 * Request codes for startActivityForResult; MenuDialog passes ACTIVITY_SET_DEFAULT_REGION and
	 * ACTIVITY_SAVE. ACTIVITY_SET_DEFAULT_REGION has the same value as SAVED, and BASE the same as
	 * PROFILE_PHONE.
	 */
	public int ACTIVITY_SET_DEFAULT_REGION = 1;
	public int ACTIVITY_HOME = 2;
	public int ACTIVITY_SEARCH = 3;
	public int ACTIVITY_PROFILE = 4;
	public int ACTIVITY_MAP = 5;
	public int ACTIVITY_SAVE = 6;
	public int ACTIVITY_SAVED = 7;
	
	/**
	 * Key prefixes for SharedPreferencesManager's slots; the slot number from 1 to 100 is
	 * appended, e.g. saved_search_term_7.
	 */
	public static final String SAVED_SEARCH_ID = "saved_search_id_";
	public static final String SAVED_SEARCH_TERM = "saved_search_term_";
	public static final String SAVED_SEARCH_ICON = "saved_search_icon_";
	
	public static final String SAVED_SEARCH_SEARCH_TERM = "saved search_term";
	public static final String SAVED_SEARCH_CATEGORY = "saved search_category";
}
