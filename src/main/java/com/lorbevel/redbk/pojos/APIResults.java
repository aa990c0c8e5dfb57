package com.lorbevel.redbk.pojos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * POJO Class to cater to data coming from search results. Since almost every single search
 * result returns the same keys, this class will deal with them (the keys).
 * 
 * The class is serialized by hand: the string fields are written as objects and the
 * bitmap is written as PNG bytes at the end of the stream.
 *
 */
public class APIResults implements Serializable {
	/**
	 * Serial version number
	 */
	private static final long serialVersionUID = 11L;
	/**
	 * Every string field is read back by readObject in the exact order writeObject writes it, so
	 * adding or reordering a field means changing both methods together.
	 */
	private String address; // address of the MFT
	private String businessHours; // hours of busienss
	private String category; // category ID of MFT
	private String description; // decription of the MFT
	private String email; // email of business
	private String listingID; // listing ID in db
	private String logo; // logo of business
	private String name; // name of the business
	private String parishName; // parish name
	private String paymentOptions; // payment options taken
	private String phone; // phone number of the business
	private String region; // region
	private String website; // website of the business

	// written and read by hand as PNG bytes
	private Bitmap bitmap; // bitmap of the iamge

	/**
	 * These statics are shadowed by the local byteArray variables in writeObject and readObject.
	 */
	private static byte[] byteArray; // byte array for image
	private static ByteBuffer byteBuffer; // buffer for byte array

	/**
	 * Indexes 0 to 3 label phone, description, payment options and business hours in
	 * getValidAndNonEmptyAttributes, so the array needs at least four entries.
	 */
	private String[] listContentTitles; // list of list item titles
	
	/**
	 * Constructor to set all the values
	 * 
	 * @param String[] _listContentTitles list of content titles
	 * @param String newAddress address
	 * @param String newBusinessHours business hours
	 * @param String newCategory category ID
	 * @param String newDescription description
	 * @param String newEmail email
	 * @param String newListingID listing ID
	 * @param String newLogo logo
	 * @param String newName name
	 * @param String newParishName parish name
	 * @param String newPaymentOptions payment oprions
	 * @param String newPhone phone
	 * @param String newRegion region
	 * @param String newWebsite website
	 * @param Bitmap newBitmap bitmap of the image to load
	 */
	public APIResults(String[] _listContentTitles, String newAddress, String newBusinessHours, String newCategory, String newDescription, String newEmail, String newListingID, String newLogo, String newName, String newParishName, String newPaymentOptions, String newPhone, String newRegion, String newWebsite, Bitmap newBitmap) {
		// The array reference is stored as given, not copied.
		listContentTitles = _listContentTitles;
		address = newAddress;
		businessHours = newBusinessHours;
		category = newCategory;
		description = newDescription;
		email = newEmail;
		listingID = newListingID;
		logo = newLogo;
		name = newName;
		parishName = newParishName;
		paymentOptions = newPaymentOptions;
		phone = newPhone;
		region = newRegion;
		website = newWebsite;
		bitmap = newBitmap;
	}
	
	/* GETTERS AND SETTERS */
	
	public String getAddress() {
		return address;
	}
	public String getBusinessHours() {
		return businessHours;
	}
	public String getCategory() {
		return category;
	}
	
	public String getDescription() {
		return description;
	}
	public String getEmail() {
		return email;
	}
	public String getListingID() {
		return listingID;
	}
	public String getLogo() {
		return logo;
	}
	public String getName() {
		return name;
	}
	public String getParishName() {
		return parishName;
	}
	public String getPaymentOptions() {
		return paymentOptions;
	}
	public String getPhone() {
		return phone;
	}
	public String getRegion() {
		return region;
	}
	public String getWebsite() {
		return website;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setAddress(String newAddress) {
		address = newAddress;
	}
	
	public void setBusinessHours(String newBusinessHours) {
		businessHours = newBusinessHours;
	}
	
	public void setCategory(String newCategory) {
		category = newCategory;
	}
	
	public void setDescription(String newDescription) {
		description = newDescription;
	}
	
	public void setEmail(String newEmail) {
		email = newEmail;
	}
	
	public void setListingID(String newListingID) {
		listingID = newListingID;
	}
	
	public void setLogo(String newLogo) {
		logo = newLogo;
	}
	
	public void setName(String newName) {
		name = newName;
	}
	
	public void setParishName(String newParishName) {
		parishName = newParishName;
	}
	
	public void setPaymentOptions(String newPaymentOptions) {
		paymentOptions = newPaymentOptions;
	}
	
	public void setPhone(String newPhone) {
		phone = newPhone;
	}
	
	public void setRegion(String newRegion) {
		region = newRegion;
	}
	
	public void setWebsite(String newWebSite) {
		website = newWebSite;
	}
	
	public void setBitmap(Bitmap newBitmap) {
		bitmap = newBitmap;
	}
	
	/**
	 * Grab the valid attributes and highlight them for the view
	 * 
	 * @return List<APIResultLabelWithDescription> list of valid attributes
	 */
	public List<APIResultLabelWithDescription> getValidAndNonEmptyAttributes() {
		// list to hold them items in
		List<APIResultLabelWithDescription> list = new ArrayList<APIResultLabelWithDescription>();
	
		// check phone for validity
		if ( getPhone().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[0], getPhone()) );

		// check description for validity
		if ( getDescription().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[1], getDescription()) );
		
		// check payment options for validity
		if ( getPaymentOptions().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[2], getPaymentOptions()) );

		// check business hours for validity
		if ( getBusinessHours().length() != 0)
			list.add( new APIResultLabelWithDescription(listContentTitles[3], getBusinessHours()) );
	
		// return the results
		return list;
	}
	
	/**
	 * Field order here is the wire format. The bitmap goes last as raw PNG bytes with no length
	 * prefix, so nothing may be written after it.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(listContentTitles);
		out.writeObject(address);
		out.writeObject(businessHours);
		out.writeObject(category);
		out.writeObject(description);
		out.writeObject(email);
		out.writeObject(listingID);
		out.writeObject(logo);
		out.writeObject(name);
		out.writeObject(parishName);
		out.writeObject(paymentOptions);
		out.writeObject(phone);
		out.writeObject(region);
		out.writeObject(website);

		// A null bitmap makes compress throw. The exception is printed, no image bytes are
		// written, and the strings are still saved.
		try {
		    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
		    byte[] byteArray = byteStream.toByteArray();

		    out.write(byteArray, 0, byteArray.length);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Reads must mirror writeObject exactly. Casting a value of another type throws
	 * ClassCastException.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		listContentTitles = (String[]) in.readObject();
		address = (String) in.readObject();
		businessHours = (String) in.readObject();
		category = (String) in.readObject();
		description = (String) in.readObject();
		email = (String) in.readObject();
		listingID = (String) in.readObject();
		logo = (String) in.readObject();
		name = (String) in.readObject();
		parishName = (String) in.readObject();
		paymentOptions = (String) in.readObject();
		phone = (String) in.readObject();
		region = (String) in.readObject();
		website = (String) in.readObject();

		// A stream with no trailing bytes gives an empty array, which decodeByteArray turns into a
		// null bitmap. Failures are swallowed silently.
		try {
			   // the rest of the stream holds the PNG bytes of the bitmap
			   ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			   int b;
			   // Reads until end of data. This only works because the image bytes are the last
			   // thing in the stream.
			   while((b = in.read()) != -1)
			      byteStream.write(b);
			   byte[] byteArray = byteStream.toByteArray();

			   bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		} catch(Exception e) {}
	}


}
