package com.lorbevel.redbk.pojos;

/**
 * POJO class for storing items in shared prefs.
 * 
 * This class will hold the items (i.e., deals, events, and business search)
 * information in local storage.
 * 
 *
 */
public class SharedPreferenceItem {
	/**
	 * The ID has no setter, so only the term can change after construction.
	 */
	int id; // the item ID
	String term; // the term for the search
	String picture; // picture as a string
	
	/**
	 * Constructor to hydrate the members
	 * 
	 * @param int id shared prefs id
	 * @param String _term searched term
	 * @param String _picture picture as string
	 */
	public SharedPreferenceItem(int id, String _term, String _picture) {
		term = _term; // set the term
		picture = _picture; // set the string pic ref
		this.id = id; // set the ID
	}
	
	/**
	 * Grab the ID
	 * 
	 * @return int the ID
	 */
	public int getID() {
		return id;
	}
	
	/**
	 * Grab the term
	 * 
	 * @return String the string
	 */
	public String getTerm() {
		return term;
	}
	
	/**
	 * grab the picture
	 * 
	 * @return String the picture string
	 */
	public String getPicture() {
		return picture;
	}
	
	/**
	 * Set the term in case it has to be updated
	 */
	public void setTerm(String newTerm) {
		// Only the term is mutable. The ID and picture stay as constructed.
		term = newTerm;
	}

}
