package com.lorbevel.redbk.pojos;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO Class to deal with results for the deals items
 * 
 *
 */
public class APIResultsDeals extends APIResultsDealsAndEvents {
	/**
	 * These fields are not Serializable-specific, and the superclass declares the
	 * serialVersionUID.
	 */
	private String amount; // amount 
	private String dealId; // the deal ID
	private String expires; // expires
	/**
	 * Indexes 0 to 3 label details, amount, location and contact info, in the order they are
	 * shown.
	 */
	private String[] listContentTitles; // labels for content items
	
	/**
	 * Constructor calling super and initilaizing values
	 * 
	 * @param String[] _listContentTitles Labels for itmes
	 * @param String _amount amount
	 * @param String _contactInfo contact info
	 * @param String _dealId deal ID
	 * @param String _details details
	 * @param String _expires expires
	 * @param String _location location
	 * @param String _title title
	 */
	public APIResultsDeals(String[] _listContentTitles, String _amount, String _contactInfo, String _dealId, String _details, String _expires, String _location, String _title ) {
		// The superclass takes contact info before details, which differs from this constructor's
		// parameter order.
		super(_contactInfo, _details, _location, _title);
		listContentTitles = _listContentTitles;
		amount = _amount;
		dealId = _dealId;
		expires = _expires;
	}

	/**
	 * Getter for amount
	 * 
	 * @return String amount
	 */
	public String getAmount() {
		return amount;
	}
	
	/**
	 * Getter for deal ID
	 * 
	 * @return String dealID
	 */
	public String getDealId() {
		return dealId;
	}
	
	/**
	 * Getter for expires
	 * 
	 * @return String expires
	 */
	public String getExpires() {
		return expires;
	}
	
	/**
	 * Getter for listing of valid items
	 * 
	 * @return List<APIResultLabelWithDescription> items
	 */
	public List<APIResultLabelWithDescription> getValidAndNonEmptyAttributes() {
		// list of valid attributes
		List<APIResultLabelWithDescription> list = new ArrayList<APIResultLabelWithDescription>();
		
		// check details
		if ( getDetails().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[0], getDetails()) );
		
		// check amount
		if ( getAmount().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[1], getAmount()) );

		// check location
		if ( getLocation().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[2], getLocation()) );

		// check contactinfo
		if ( getContactInfo().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[3], getContactInfo()) );

		// A null field throws NullPointerException on length(). Only empty strings are skipped.
		return list;
	}
}
