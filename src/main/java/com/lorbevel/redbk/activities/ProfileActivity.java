/*
 * Shows the detail screen for one item passed in the starting Intent: a business listing
 * (APIResults), a deal or an event. onCreate reads the extras, finds the views and builds the
 * detail list, wires the listeners, hides contact buttons that have no data, and picks the logo,
 * in that order because each step reads fields set by the one before. The runtime type of
 * currentItem decides how the header, detail rows and logo are drawn, and the call, mail, map and
 * website buttons appear only for listings. Contact rows fill the carriers array, which the phone
 * dialog later uses to label numbers. A search typed here, or one returned from the map, ends the
 * screen with RESULT_SEARCH so the caller runs it.
 */
package com.lorbevel.redbk.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.helper.ImageLoader;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.managers.XMLReaderTelephonePrefixManager;
import com.lorbevel.redbk.pojos.APIResultLabelWithDescription;
import com.lorbevel.redbk.pojos.APIResults;
import com.lorbevel.redbk.pojos.APIResultsDeals;
import com.lorbevel.redbk.pojos.APIResultsDealsAndEvents;
import com.lorbevel.redbk.pojos.APIResultsEvents;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ProfileActivity extends Activity implements Constants {

	private ImageView telephone;
	private ImageView mail;
	private ImageView map;
	private ImageView website;


	/**
	 * Carrier names, one per phone number, at the same index as the number in the split contact
	 * content. Each contact renderer call rewrites it, and createDialog reads it for
	 * PROFILE_PHONE.
	 */
	private String [] carriers;


	private LinearLayout detailslist;
	private LinearLayout optionsLayout;
	private TextView address;

	private LayoutInflater inflater;


	private ImageLoader imageLoader;
	private TextView title;
	private ImageView logo;
	private Spinner regionSpinner;
	private String[] categories;
	/**
	 * Obtained in initializeComponents and recycled at the end of onCreate, so it can only be read
	 * before then, which is when setDesign reads it.
	 */
	private TypedArray icons;
	private String category;
	/**
	 * The deserialized "selected_item" extra. Its runtime type decides the header, the detail
	 * rows, the logo and whether the option buttons appear.
	 */
	private Object currentItem;
	private String region;
	private EditText searchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_layout);

		// getExtras must come first because initializeComponents reads currentItem and region.
		// Views must exist before setListeners and checkMenuDetails run, and setDesign must read
		// icons before recycle releases it.
		getExtras();
		initializeComponents();
		setListeners();
		checkMenuDetails();
		setDesign();
		icons.recycle();
	}


	private void getExtras() {
		Intent i = getIntent();	
		currentItem = i.getSerializableExtra("selected_item");
		// region selects the spinner entry. category picks the fallback logo in setDesign and may
		// be null.
		region = i.getExtras().getString("region");
		category = i.getExtras().getString("category");
	}


	private void initializeComponents() {
		searchText = (EditText)findViewById(R.id.profile_edittext_search);
		searchText.setInputType(InputType.TYPE_CLASS_TEXT);
		regionSpinner = (Spinner) findViewById(R.id.profile_spinner_region);

		ArrayAdapter<String> adapter = (ArrayAdapter<String>) regionSpinner.getAdapter(); //cast to an ArrayAdapter

		// getPosition finds the index of the region string among the adapter's entries, so the
		// spinner opens on the region the caller passed.
		regionSpinner.setSelection(adapter.getPosition(region));

		logo = (ImageView)findViewById(R.id.profile_content_company_header_logo);
		title = (TextView)findViewById(R.id.profile_content_company_header_title);
		address = (TextView)findViewById(R.id.profile_content_company_header_address);

		telephone = (ImageView)findViewById(R.id.profile_content_options_telephone_image);
		mail = (ImageView)findViewById(R.id.profile_content_options_mail_image);
		map = (ImageView)findViewById(R.id.profile_content_options_map_image);
		website = (ImageView)findViewById(R.id.profile_content_options_website_image);

		detailslist= (LinearLayout)findViewById(R.id.profile_content_layout);
		optionsLayout = (LinearLayout)findViewById(R.id.profile_content_options_layout);
		// The call, mail, map and website buttons apply only to listings. Deals and events hide
		// the whole row, so the listeners below that cast to APIResults cannot be clicked for
		// them.
		if(!(currentItem instanceof APIResults))
		optionsLayout.setVisibility(View.GONE);

		// Needs detailslist, which is found just above.
		setListContent();

		findViewById(R.id.profile_layout_root).requestFocus();

		// categories and icons are parallel arrays that setDesign reads by the same index.
		categories = getResources().getStringArray(R.array.home_icons_text);
		icons =  getResources().obtainTypedArray(R.array.home_basic_icons_drawable);


		// Used only by setDesign, to download a listing's logo when the listing has a logo path.
		imageLoader= new ImageLoader(this, true, R.drawable.search_item_logo_default);


		if(currentItem instanceof APIResults){
			title.setText(((APIResults) currentItem).getName());
			address.setText(((APIResults) currentItem).getAddress());
		}
		else if (currentItem instanceof APIResultsDeals){
			// The deal title carries its expiry after "- Expires:". Only the text before that
			// marker is shown (the whole title when it has none), and the expiry goes on the
			// second line.
			title.setText(((APIResultsDeals) currentItem).getTitle().split("- Expires:", 2)[0]);
			address.setText(((APIResultsDeals) currentItem).getExpires());
		}
		else if (currentItem instanceof APIResultsEvents){
			// Same as the deal case: the event title is cut before "- Starts:", and the time from
			// getWhen is shown below it.
			title.setText(((APIResultsEvents) currentItem).getTitle().split("- Starts:", 2)[0]);
			address.setText(((APIResultsEvents) currentItem).getWhen());
		}
	}


	/**
	 * Builds one vertical card with a row for each non-empty attribute of currentItem and adds it
	 * to detailslist. Every renderer appends its row followed by a 1-pixel divider, so after the
	 * loop the last child is a divider, which is then removed.
	 */
	private void setListContent() {

		LinearLayout listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setBackgroundResource(R.drawable.layout_background);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);

		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		dividerParams.setMargins(5, 0, 5, 0);

		List<APIResultLabelWithDescription> list = null;

		if(currentItem instanceof APIResults)
			list = ((APIResults) currentItem).getValidAndNonEmptyAttributes();
		else if(currentItem instanceof APIResultsDeals)
			list = ((APIResultsDeals) currentItem).getValidAndNonEmptyAttributes();
		else if(currentItem instanceof APIResultsEvents)
			list = ((APIResultsEvents) currentItem).getValidAndNonEmptyAttributes();

		// Kept in a field because every row renderer inflates its layout through it, so it must be
		// set before the loop.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for(APIResultLabelWithDescription item : list){
			// Rows are routed by comparing each label with string resources. For listings, payment
			// options become card images and contact numbers become carrier-labelled numbers plus
			// email and website. For APIResultsDealsAndEvents, contact numbers use the
			// slash-separated format. Everything else becomes a plain label-and-text row.
			if(currentItem instanceof APIResults && item.getLabel().equals(getResources().getString(R.string.profile_payment_options)))
				setPaymentOptionsContent(listLayout, params, dividerParams, item);
			else if(currentItem instanceof APIResults && item.getLabel().equals(getResources().getString(R.string.profile_contact_numbers)))
				setContactInformation(listLayout, params, dividerParams, item);
			else if(currentItem instanceof APIResultsDealsAndEvents && item.getLabel().equals(getResources().getString(R.string.profile_contact_numbers)))
				setContactInformationDealsAndEvents(listLayout, params, dividerParams, item);
			else
				setDefaultListContent(listLayout, params, dividerParams, item);

		}
		// Any exception from this removal is printed, and the card is still added below.
		try{
			//Remove last divider
			listLayout.removeViewAt(listLayout.getChildCount()-1);
		}catch (Exception e){ 
			e.printStackTrace();
		}

		detailslist.addView(listLayout);

	}

	/***
	 * Default View
	 * @param layout
	 * @param params
	 * @param dividerParams
	 * @param item
	 */
	private void setDefaultListContent(LinearLayout layout, LayoutParams params, LayoutParams dividerParams,
			APIResultLabelWithDescription item) {
		// No parent is given here, so the row's size comes from the params set below.
		View view = inflater.inflate(R.layout.profile_content_list_item, null);
		TextView header = (TextView) view.findViewById(R.id.profile_content_list_item_title);
		TextView content = (TextView) view.findViewById(R.id.profile_content_list_item_description);

		header.setText(item.getLabel());
		content.setText(item.getContent());
		// A row with an empty label shows only its content.
		if(header.getText().toString().equals(""))
			header.setVisibility(View.GONE);


		view.setLayoutParams(params);

		layout.addView(view);

		View divider = new View(this);
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.parseColor("#BABABA"));
		layout.addView(divider);
	}

	/***
	 * Used to format Telephone Numbers, Email, and Website
	 * @param layout
	 * @param params
	 * @param dividerParams
	 * @param item
	 */
	private void setContactInformation(LinearLayout layout, LayoutParams params, LayoutParams dividerParams,
			APIResultLabelWithDescription item) {
		View view = inflater.inflate(R.layout.profile_content_contact_information, null);
		TextView header = (TextView) view.findViewById(R.id.profile_content_list_item_title);
		LinearLayout contactLayout = (LinearLayout) view.findViewById(R.id.profile_content_contact_information_layout);

		LinearLayout telephoneLayout;
		TextView textCarrier; 
		TextView textNumber;
		header.setText(item.getLabel());

		// Numbers arrive as one comma-separated string. For example, "111-2222,333-4444" gives two
		// rows, looked up by the prefixes "111" and "333".
		String [] telephones = item.getContent().split(",");
		carriers = new String[telephones.length];
		if(telephones.length != 0){
			for(int i=0; i< telephones.length; i++){

				try {

					telephoneLayout =  new LinearLayout(this);
					telephoneLayout.setOrientation(LinearLayout.HORIZONTAL);

					textCarrier = new TextView(this);
					// The text before the first "-" of each number (all of it when there is none) is
					// looked up as a prefix to get the carrier name. The name is stored in carriers at
					// the same index so the phone dialog can label numbers.
					textCarrier.setText(XMLReaderTelephonePrefixManager.parseXML(this, telephones[i].split("-", 2)[0]));
					carriers[i] = textCarrier.getText().toString();
					// The ": " separator is added only when a carrier was found, so an unknown
					// prefix shows the bare number while carriers[i] holds the empty name.
					if(!textCarrier.getText().toString().equals(""))
					textCarrier.setText(textCarrier.getText() + ": ");
					textCarrier.setTypeface(Typeface.DEFAULT_BOLD);
					textNumber = new TextView(this);
					textNumber.setText(telephones[i]);

					telephoneLayout.addView(textCarrier);
					telephoneLayout.addView(textNumber);

					contactLayout.addView(telephoneLayout);

				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Email and website rows get a 10-pixel top margin that sets them apart from the numbers.
		subParams.setMargins(0, 10, 0, 0);

		// These rows come from currentItem's own fields. The cast holds because setListContent
		// calls this only for APIResults.
		if(!((APIResults)currentItem).getEmail().equals("")){
			telephoneLayout =  new LinearLayout(this);
			telephoneLayout.setOrientation(LinearLayout.HORIZONTAL);

			textCarrier = new TextView(this);
			textCarrier.setText("Email:");
			textCarrier.setTypeface(Typeface.DEFAULT_BOLD);
			textNumber = new TextView(this);
			textNumber.setText(" " +((APIResults)currentItem).getEmail());

			telephoneLayout.addView(textCarrier);
			telephoneLayout.addView(textNumber);
			telephoneLayout.setLayoutParams(subParams);

			contactLayout.addView(telephoneLayout);
		}
		if(!((APIResults)currentItem).getWebsite().equals("")){
			telephoneLayout =  new LinearLayout(this);
			telephoneLayout.setOrientation(LinearLayout.HORIZONTAL);

			textCarrier = new TextView(this);
			textCarrier.setText("Website:");
			textCarrier.setTypeface(Typeface.DEFAULT_BOLD);
			textNumber = new TextView(this);
			textNumber.setText(" " +((APIResults)currentItem).getWebsite());

			telephoneLayout.addView(textCarrier);
			telephoneLayout.addView(textNumber);
			telephoneLayout.setLayoutParams(subParams);

			contactLayout.addView(telephoneLayout);
		}

		view.setLayoutParams(params);

		layout.addView(view);

		View divider = new View(this);
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.parseColor("#BABABA"));
		layout.addView(divider);	
	}


	private void setContactInformationDealsAndEvents(LinearLayout layout, LayoutParams params, LayoutParams dividerParams,
			APIResultLabelWithDescription item) {
		View view = inflater.inflate(R.layout.profile_content_contact_information, null);
		TextView header = (TextView) view.findViewById(R.id.profile_content_list_item_title);
		LinearLayout contactLayout = (LinearLayout) view.findViewById(R.id.profile_content_contact_information_layout);

		LinearLayout telephoneLayout;
		TextView textCarrier; 
		TextView textNumber;
		header.setText(item.getLabel());

		// Unlike the listing format, this content has its first five characters dropped and the
		// rest split on "/". For example, "12345111-2222/333-4444" gives "111-2222" and
		// "333-4444".
		String [] telephones = item.getContent().substring(5).split("/");
		carriers = new String[telephones.length];
		if(telephones.length != 0){
			for(int i=0; i< telephones.length; i++){

				try {

					telephoneLayout =  new LinearLayout(this);
					telephoneLayout.setOrientation(LinearLayout.HORIZONTAL);

					textCarrier = new TextView(this);
					textCarrier.setText(XMLReaderTelephonePrefixManager.parseXML(this, telephones[i].split("-", 2)[0]));
					carriers[i] = textCarrier.getText().toString();
					// Here ": " is always appended, even when no carrier was found.
					textCarrier.setText(textCarrier.getText() + ": ");
					textCarrier.setTypeface(Typeface.DEFAULT_BOLD);
					textNumber = new TextView(this);
					textNumber.setText(telephones[i]);

					telephoneLayout.addView(textCarrier);
					telephoneLayout.addView(textNumber);

					contactLayout.addView(telephoneLayout);

				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}


		view.setLayoutParams(params);

		layout.addView(view);

		View divider = new View(this);
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.parseColor("#BABABA"));
		layout.addView(divider);	
	}




	/***
	 * used to format the Payment Options Section
	 * @param layout
	 * @param params
	 * @param dividerParams
	 * @param item
	 */
	private void setPaymentOptionsContent(LinearLayout layout, LayoutParams params, LayoutParams dividerParams,
			APIResultLabelWithDescription item) {
		// Every card image in this layout starts visible, and the checks below hide the ones whose
		// name is missing from the content.
		View view = inflater.inflate(R.layout.profile_content_payment_options, null);
		TextView header = (TextView) view.findViewById(R.id.profile_content_list_item_title);

		//Check if cash is valid for this company
		checkImageValidity(item, "Cash",
				(ImageView)view.findViewById(R.id.profile_payment_options_cash));
		//Check if debit is valid for this company
		checkImageValidity(item, "Debit",
				(ImageView)view.findViewById(R.id.profile_payment_options_debit));
		//Check if MasterCard is valid for this company
		checkImageValidity(item, "MasterCard",
				(ImageView)view.findViewById(R.id.profile_payment_options_mastercard));
		//Check if Visa is valid for this company
		checkImageValidity(item, "Visa",
				(ImageView)view.findViewById(R.id.profile_payment_options_visa));

		header.setText(item.getLabel());     

		view.setLayoutParams(params);

		layout.addView(view);

		View divider = new View(this);
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.parseColor("#BABABA"));
		layout.addView(divider);	
	}

	/***
	 * Check if the returned list contains the current payment option
	 * if found layout is kept if not removed
	 * @param item
	 * @param value
	 * @param image
	 */
	private void checkImageValidity(APIResultLabelWithDescription item, String value, ImageView image){
		// A plain, case-sensitive substring test. For example, content "Cash, Visa" keeps the cash
		// and Visa images and hides debit and MasterCard.
		if(!item.getContent().contains(value))
			image.setVisibility(View.GONE);

	}



	/***
	 * Sets the logo image
	 */
	private void setDesign() {
		if(currentItem instanceof APIResults){
			// A listing with no logo path gets the home icon whose index matches category in
			// categories, or the misc icon when category is null or matches nothing. Otherwise the
			// logo is downloaded through imageLoader.
			if(((APIResults) currentItem).getLogo().equals("")){
				if(category!=null){
					for(int i = 0; i< categories.length; i++){
						// A match at index i uses the drawable at index i of icons.
						if(category.equals(categories[i]))
							logo.setImageResource(icons.getResourceId(i, 0));
					}
					// When nothing matched, the ImageView still has no drawable, and that selects
					// the fallback icon.
					if(logo.getDrawable() == null)
						logo.setImageResource(R.drawable.icon_basic_misc);
				}
				else
					logo.setImageResource(R.drawable.icon_basic_misc);}
			else
				imageLoader.DisplayImage(getFullUrl(((APIResults)currentItem).getLogo()), logo);
		}
		else if(currentItem instanceof APIResultsDeals)
			logo.setImageResource(R.drawable.icon_default_deals);
		else if(currentItem instanceof APIResultsEvents)
			logo.setImageResource(R.drawable.icon_default_events);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ACTIVITY_MAP is the map screen started from the map button, and RESULT_SEARCH is the
		// search result code also used by the search box. Passing it on with finish() hands the
		// map's search request back to the screen that opened this one.
		if (requestCode == ACTIVITY_MAP && resultCode == RESULT_SEARCH) {
			setResult(RESULT_SEARCH, data);    
			finish();      
		}   
	}



	/***
	 * Set Listeners for the View in the activity
	 */
	private void setListeners() {	

		searchText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the key-down of Enter acts, so each press is handled once.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
					if(!searchText.getText().toString().trim().equals("")){
						Intent switchActivity = new Intent();
						switchActivity.putExtra("search_by", "search_term");
						switchActivity.putExtra("term",  searchText.getText().toString());  
						// getRegion returns the spinner's current text, so a region changed on
						// this screen travels with the search.
						switchActivity.putExtra("region",getRegion());
						// RESULT_SEARCH tells the caller to run a search with these extras. It
						// must match the code checked in onActivityResult.
						setResult(RESULT_SEARCH, switchActivity);
						finish();
					}
					else
						Toast.makeText(ProfileActivity.this, getResources().getString(R.string.empty_edittext), Toast.LENGTH_SHORT).show();

				}
				// Returning false lets the EditText handle the key as usual, including ordinary
				// typing.
				return false;
			}
		});

		telephone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String [] telephoneNumbers;
				// checkMenuDetails hides this button when the phone field is empty, so this toast
				// is a fallback.
				if(((APIResults)currentItem).getPhone().equals(""))
					Toast.makeText(ProfileActivity.this, 
							getResources().getString(R.string.toast_no_phone), Toast.LENGTH_SHORT).show();
				else{

					// Unlike the website button, a single number still goes through the selection
					// dialog.
					telephoneNumbers = ((APIResults)currentItem).getPhone().split(",");

					createDialog(telephoneNumbers, PROFILE_PHONE);
				}

			}
		});

		mail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String [] emails;
				if(((APIResults)currentItem).getEmail().equals(""))
					Toast.makeText(ProfileActivity.this, getResources().getString(R.string.toast_no_email), Toast.LENGTH_SHORT).show();
				else{
					emails = ((APIResults)currentItem).getEmail().split(",");
					createDialog(emails, PROFILE_EMAIL);
				}

			}
		});

		map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProfileActivity.this, MapActivity.class);
				// The map screen is started with ACTIVITY_MAP, which onActivityResult
				// recognises.
				intent.putExtra("current_item", (APIResults)currentItem);
				startActivityForResult(intent, ACTIVITY_MAP);
			}
		});

		website.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String [] websites;
				if(((APIResults)currentItem).getWebsite().equals(""))
					Toast.makeText(ProfileActivity.this, getResources().getString(R.string.toast_no_webiste), Toast.LENGTH_SHORT).show();
				else{
					websites = ((APIResults)currentItem).getWebsite().split(",");
					// A single website opens directly, while several are offered in a dialog.
					if(websites.length > 1){
						createDialog(websites, PROFILE_WEBSITE);
					}
					else
						try {
							redirectToWebsite(websites[0]);
						} catch (Exception e) {
							Toast.makeText(ProfileActivity.this, "Exception:"+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
						}
				}					
			}
		});
	}



	/**
	 * Buttons with no data are made INVISIBLE rather than GONE, so they keep their space in the
	 * layout.
	 */
	public void checkMenuDetails() {

		if(currentItem instanceof APIResults){
			if(((APIResults)currentItem).getPhone().equals("")){
				telephone.setVisibility(View.INVISIBLE);
			}
			if(((APIResults)currentItem).getEmail().equals("")){
				mail.setVisibility(View.INVISIBLE);
			}
			if(((APIResults)currentItem).getAddress().equals("")){
				map.setVisibility(View.INVISIBLE);
			}
			if(((APIResults)currentItem).getWebsite().equals("")){
				website.setVisibility(View.INVISIBLE);
			}
		}


	}

	/***
	 * @return the region selected in the spinner
	 */
	public String getRegion(){ return regionSpinner.getSelectedItem().toString();}


	/**
	 * Shows a list dialog whose title and click action depend on option. The click handler below
	 * chooses its action from the same option codes.
	 */
	private  void createDialog(final String[] items, final int option) {

		AlertDialog alert;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The click handler below has to use the same option codes.
		if(option == PROFILE_PHONE){
			// For phones, the array is rewritten in place to "carrier: number" using carriers at
			// the same index, for example "Carrier: 111-2222". makeCallIntent later cuts the text
			// at that colon.
			for(int i=0; i< items.length; i++)
				items[i] = carriers[i] +": "+items[i];
			builder.setTitle(getResources().getString(R.string.select_phone_number));

		}
		else if(option == PROFILE_TEXT_MESSAGE)
			builder.setTitle(getResources().getString(R.string.select_phone_number));

		else if(option == PROFILE_EMAIL)
			builder.setTitle(getResources().getString(R.string.select_email_address));
		else if(option == PROFILE_WEBSITE)
			builder.setTitle(getResources().getString(R.string.select_website));


		builder.setItems(items, new DialogInterface.OnClickListener() { 
			// which is the index of the tapped entry in items, after any relabelling above.
			public void onClick(DialogInterface dialog, final int which) {  
				try {
					if(option == PROFILE_PHONE)
						makeCallIntent(items[which]);
					else if(option == PROFILE_EMAIL)
						sendEmailIntent(items[which]);
					else if(option == PROFILE_TEXT_MESSAGE)
						sendTextMessageIntent(items[which]);
					else if(option == PROFILE_WEBSITE)
						redirectToWebsite(items[which]);
				}
				//This catch block allows the app to continue if there is an error when trying to initiate the intent
				catch (Exception e) {
					Toast.makeText(ProfileActivity.this, "Exception:"+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

				}

			}
		});
		alert = builder.create();
		alert.show();

	}


	/***
	 * Makes a Call
	 * @param content
	 * @throws Exception
	 */
	private  void makeCallIntent(String content) throws Exception {

		// Keeps the text from the first ":" onward, which is the separator createDialog put after
		// the carrier, and places JAMAICA_PREFIX before it. trim removes only the outer spaces.
		String number = ("tel:"+JAMAICA_PREFIX+content.substring(content.indexOf(":"))).trim();
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
		// Android requires the CALL_PHONE permission for ACTION_CALL. Any exception here reaches
		// the toast in createDialog's catch.
		startActivity(callIntent);
	}


	/***
	 * Send Text Message
	 * @throws Exception
	 */
	private  void sendTextMessageIntent(String content) throws Exception {

		// The area prefix is added in front of the raw content.
		String number = ("sms:"+JAMAICA_PREFIX+content).trim();

		// An sms: URI viewed through a chooser lets the user pick the messaging app.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);                    
		sendIntent.setData(Uri.parse(number));                       
		startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.choose_message_app)));

	}

	/***
	 * Send Email
	 * @param content
	 * @throws Exception
	 */
	private void sendEmailIntent(String content) throws Exception {

		// Uri.fromParts encodes the address into the mailto URI, and the subject line is preset.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto",content, null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "RedBk ");
		startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_email)));
	}


	/***
	 * Attempts to redirect to the given website
	 * @param content
	 * @throws Exception
	 */
	private  void redirectToWebsite(String content) throws Exception {


		if(!content.contains("http://") && !content.contains("https://"))
			content = "http://"+content;

		Intent intent  = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(content));
		// Started for a result with request code 1, while onActivityResult acts only on
		// ACTIVITY_MAP with RESULT_SEARCH.
		startActivityForResult(intent, 1);
	}

	/***
	 * Returns A string for full URL for an image
	 * @param subURL
	 * @return
	 */
	private  String getFullUrl(String subURL){

		// An empty path gives an empty string. Otherwise the first character of the path is
		// dropped and the rest is appended to the fixed base address.
		String url ="";
		if(!subURL.equals("")){
			url = "http://www.listings.example" + subURL.substring(1);
		}

		return url;
	}

}
