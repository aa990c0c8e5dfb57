package com.lorbevel.redbk.pojos;

import java.io.Serializable;

/**
 * POJO class to make dealing with the events and deals endpoint much more readable.
 * Both endpoints share these keys, so they are held one level higher here.
 * 
 *
 */
public class APIResultsDealsAndEvents implements Serializable {

	/**
	 * Serial version id.
	 */
	private static final long serialVersionUID = 12L;
	/**
	 * These four fields are shared by deals and events. Subclasses read them only through the
	 * getters.
	 */
	private String contactInfo; // contact info of the deal (e.g., phone, email, etc)
	private String details; // details about the deal
	private String location; // location of the deal
	private String title; // the deal title
	
	/**
	 * Constructor setup the member variables.
	 * 
	 * @param String _contactInfo the contact info
	 * @param String _details details of the deal
	 * @param String _location lcoation of the deal
	 * @param String _title title of the deal
	 */
	public APIResultsDealsAndEvents(String _contactInfo, String _details, String _location, String _title) {
		// The order matches the subclasses' super calls: contact info, details, location, title.
		contactInfo = _contactInfo;
		details = _details;
		location = _location;
		title = _title;
	}
	
	/**
	 * Getter for contact info
	 * 
	 * @return String contact info
	 */
	public String getContactInfo() {
		return contactInfo;
	}
	
	/**
	 * Getter for details
	 * 
	 * @return String details
	 */
	public String getDetails() {
		return details;
	}
	
	/**
	 * Getter for location
	 * 
	 * @return String location
	 */
	public String getLocation() {
		return location;
	}
	
	/**
	 * Getter for title
	 * 
	 * @return String title
	 */
	public String getTitle() {
		return title;
	}
}
