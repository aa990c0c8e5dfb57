package com.lorbevel.redbk.pojos;

import android.content.Intent;

/**
 * POJO class to hold the items for a custom menu
 * 
 *
 */
public class CustomMenuItem {
	/**
	 * Both values are kept as given. A null intent is stored without any check.
	 */
	String label; // the label on the item
	Intent intent; // the intent of the item
	
	/**
	 * Constructor 
	 * 
	 * @param String _label text of the item
	 * @param Intent _intent intent to fire
	 */
	public CustomMenuItem( String _label, Intent _intent) {
		// Stores the label and intent exactly as passed, with no validation.
		label = _label; // set the label
		intent = _intent; // set the intent
	}
	
	/**
	 * Getter for the label
	 * 
	 * @return Stirng label
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * Getter for the intent
	 * 
	 * @return Intent intent
	 */
	public Intent getIntent() {
		return intent;
	}
}
