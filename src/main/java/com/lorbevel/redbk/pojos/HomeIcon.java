package com.lorbevel.redbk.pojos;

import com.lorbevel.redbk.interfaces.Constants;

/**
 * A plain old java object (POJO) to hold the items in the home screen.
 * 
 *
 */
public class HomeIcon implements Constants {
	// the label of the item
	String label;
	// category of the item
	String category;
	// the image being used
	int resource;
	// the type of the icon
	int type;
	
	/**
	 * Constructor
	 * 
	 * @param String _label label
	 * @param int _resource drawable resource (ID)
	 * @param String _category category ID
	 * @param int _type type of item
	 */
	public HomeIcon( String _label, int _resource, String _category, int _type ) {
		// The resource is returned by getDrawable, not by a getter named after the field.
		label = _label; // set the label
		resource = _resource; // set the resource
		category = _category; // set the category
		type = _type; // set the type
	}

	// getters and setters start here /////////////////////////
	public String getLabel() {
		return label;
	}
	
	public String getCategory() {
		return category;
	}
	
	public int getDrawable() {
		return resource;
	}
	
	public int getType() {
		return type;
	}
	////////////////////////////////////////////////////////////
	
	/**
	 * Helper function to determine if the object is a 
	 * valid category, i.e. the category parses as an integer.
	 * 
	 * @return boolean (true if it is true, false if it is false)
	 */
	public boolean isValidCategory() {
		// assume it is false
		boolean v = false;
		
		// valid only if the category parses as an integer
		try {
			// The result is discarded, so the call only tests parseability. Null, empty, "12a" and
			// values beyond int range all count as invalid.
			Integer.parseInt(category);
			v = true;
		} catch(Exception e) {}
		
		return v;
	}
}
