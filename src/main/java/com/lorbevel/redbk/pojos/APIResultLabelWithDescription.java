package com.lorbevel.redbk.pojos;

/**
 * POJO class to hold an attribute that is displayed in a result, as a label
 * together with its content. Only non-empty attributes are turned into these,
 * so the labels are built programmatically.
 *
 */
public class APIResultLabelWithDescription {
	
	/**
	 * The constructor takes the label first, so a swapped argument order goes unnoticed because
	 * both values are Strings.
	 */
	String content; // the content of the label
	String label; // the label
	
	/**
	 * Constructor to build out the item
	 * 
	 * @param String _label the label
	 * @param String _content the content
	 */
	public APIResultLabelWithDescription(String _label, String _content) {
		content = _content;
		label = _label;
		
	}
	
	/**
	 * Getter to grab the label
	 * 
	 * @return String label
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * Getter to grab the content
	 * 
	 * @return String content
	 */
	public String getContent() {
		return content;
	}

}
