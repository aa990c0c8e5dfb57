package com.lorbevel.redbk.pojos;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to hold the events info in a manner that is manageable.
 * 
 *
 */
public class APIResultsEvents extends APIResultsDealsAndEvents {
	
	/**
	 * Indexes 0 to 2 label details, location and contact info, so at least three titles are
	 * needed.
	 */
	private String[] listContentTitles; // list acontent titles
	private String eventId; // event id
	private String when; // when the event occurs

	/**
	 * Constructor to populate data
	 * 
	 * @param String[] _listContentTitles content titles
	 * @param String _contactInfo contact info
	 * @param String _details details about the event
	 * @param String _eventId the event ID
	 * @param String _location location about the event
	 * @param String _title title about the event
	 * @param String _when when the event occurs
	 */
	public APIResultsEvents(String[] _listContentTitles, String _contactInfo, String _details, String _eventId, String _location, String _title, String _when) {
		// The arguments are forwarded in the superclass order, not this constructor's order.
		super(_contactInfo, _details, _location, _title); // call base class
		listContentTitles = _listContentTitles; // set title labels
		eventId = _eventId; // set event ID
		when = _when; // set when
	}

	/**
	 * Getter for event ID
	 * 
	 * @return String the event ID
	 */
	public String getEventId() {
		return eventId;
	}
	
	/**
	 * Getter for when
	 * 
	 * @return String when the event occurs
	 */
	public String getWhen() {
		return when;
	}
	
	/**
	 * Grab the valid attributes
	 * 
	 * @return List<APIResultLabelWithDescription> the labels
	 */
	public List<APIResultLabelWithDescription> getValidAndNonEmptyAttributes() {
		// the "when" is not included in this list
		List<APIResultLabelWithDescription> list = new ArrayList<APIResultLabelWithDescription>();

		// grab the details
		if ( getDetails().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[0], getDetails()) );
		
		// grab the location
		if ( getLocation().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[1], getLocation()) );

		// grab contact info
		if ( getContactInfo().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[2], getContactInfo()) );

		//return the stuff
		return list;
	}
	
	
}
