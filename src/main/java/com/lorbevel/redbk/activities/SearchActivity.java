/*
 * Shows one list of results for a region, built from one of four request types (SearchResults,
 * CategoryResults, DealsResults, EventsResults). The request type comes from the "search_by" extra
 * or from a term typed into the search box. apiCallObject holds the current request, and spinner
 * changes and parish picks send it again through NetworkManager. The response callbacks clear both
 * result lists, fill one of them from the parsed JSON, and OnCompleted binds an adapter to
 * whichever list holds data. Tapping a row opens ProfileActivity. Results from the profile, save
 * and default-region screens come back through onActivityResult.
 */
package com.lorbevel.redbk.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.adapters.SearchListViewAdapter;
import com.lorbevel.redbk.dialogs.MenuDialog;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.interfaces.OnResponseCompletedListener;
import com.lorbevel.redbk.managers.GetParishesOfRegionManager;
import com.lorbevel.redbk.managers.NetworkManager;
import com.lorbevel.redbk.managers.SharedPreferencesManager;
import com.lorbevel.redbk.pojos.APIResults;
import com.lorbevel.redbk.pojos.APIResultsDealsAndEvents;
import com.lorbevel.redbk.pojos.CustomMenuItem;
import com.lorbevel.redbk.utils.CategoryResults;
import com.lorbevel.redbk.utils.DealsResults;
import com.lorbevel.redbk.utils.EventsResults;
import com.lorbevel.redbk.utils.JSONParser;
import com.lorbevel.redbk.utils.SearchResults;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements Constants {
	private Spinner regionSpinner;
	/**
	 * categoryID is not set from an extra but as a side effect of getCategoryImageResource.
	 */
	private String searchTerm, region, category, categoryID;
	private EditText searchEdit;
	/**
	 * At most one of the two lists is non-null after a response, because each response clears both
	 * before filling one.
	 */
	private List<APIResults> listContentNormal;
	private List<APIResultsDealsAndEvents> listContentDealsAndEvents;
	private ImageView contentHeaderImage;
	private TextView contentHeaderText;
	private Button selectParishButton;
	private ProgressBar progressBar;
	private RelativeLayout progressBarLayout;
	private ListView contentListView;
	private ImageButton menuButton;
	private SharedPreferencesManager prefManager;
	private View headerSelector;
	/**
	 * Its runtime type decides which parser method is called and whether the parish controls are
	 * shown.
	 */
	private Object apiCallObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_layout);
		setPreferences();
		initializeComponents();
		setListeners();
		// getExtras calls equals on the "search_by" extra, so the starting intent must carry it.
		getExtras(getIntent());
		findViewById(R.id.search_layout_root).requestFocus();
	}
	
	@Override
	protected void onResume() {
		// The box is cleared every time the activity returns to the foreground, while the header
		// keeps the last term or category.
		searchEdit.setText("");
	    super.onResume();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Handled the same way as the menu button; returning true keeps the key from going
		// further.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			new MenuDialog(SearchActivity.this, getMenuItems()).show();
			handled = true;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A changed default region moves the spinner to the saved region.
		if (requestCode == ACTIVITY_SET_DEFAULT_REGION) {
			if (resultCode == RESULT_OK) {
				checkSavedSearchingConditions();
			}
		} else if (requestCode == ACTIVITY_PROFILE) {
			// RESULT_SEARCH data goes through getExtras, which rebuilds apiCallObject and sends a
			// new request.
			if (resultCode == RESULT_SEARCH) {
				getExtras(data);
			}
		} else if (requestCode == ACTIVITY_SAVE) {
			// The save screen returns "saved", "search_by" = "search_term" and "term", so this
			// reruns the saved term with its icon.
			if (resultCode == RESULT_OK) {
				getExtras(data);
			}
		}
	}

	private void setPreferences() {
		SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		prefManager = new SharedPreferencesManager(this, preferences, editor);
	}

	private void initializeComponents() {
		regionSpinner = (Spinner) findViewById(R.id.search_spinner_region);
		searchEdit = (EditText) findViewById(R.id.search_edittext_search);
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		contentHeaderImage = (ImageView) findViewById(R.id.search_content_header_logo);
		contentHeaderText = (TextView) findViewById(R.id.search_content_header_text);
		selectParishButton = (Button) findViewById(R.id.search_content_header_options_toggle);
		headerSelector = findViewById(R.id.search_content_header_separator);
		progressBarLayout = (RelativeLayout)findViewById(R.id.search_layout_progress);
		contentListView = (ListView) findViewById(R.id.search_content_listview);
		menuButton = (ImageButton) findViewById(R.id.search_layout_menu_button);
		// The progress bar is created in code and kept hidden until a request starts.
		progressBar = new ProgressBar(SearchActivity.this);
		progressBarLayout.addView(progressBar);
		progressBarLayout.setVisibility(View.GONE);
	}

	private void setListeners() {
		
		regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Resetting the parish label also switches off the parish filter, which only
				// applies while the label differs from the default parish string.
				setSelectParishButtonDefault();
				
				// While no request exists, none of the instanceof tests match and nothing is sent.
				if (apiCallObject instanceof SearchResults) {
					((SearchResults)apiCallObject).setRegion(getRegion());
					getSearchResults(apiCallObject);
				} else if (apiCallObject instanceof CategoryResults) {
					((CategoryResults)apiCallObject).setRegion(getRegion());
					getSearchResults(apiCallObject);
				} else if (apiCallObject instanceof DealsResults) {
					((DealsResults)apiCallObject).setRegion(getRegion());
					getSearchResults(apiCallObject);
				} else if (apiCallObject instanceof EventsResults) {
					((EventsResults)apiCallObject).setRegion(getRegion());
					getSearchResults(apiCallObject);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(SearchActivity.this, ProfileActivity.class);
				// The normal list is checked first. Positions line up with the adapter because a
				// parish filter replaces listContentNormal itself.
				if (listContentNormal != null) {
					i.putExtra("selected_item", listContentNormal.get(position));
				} else if(listContentDealsAndEvents != null) {
					i.putExtra("selected_item", listContentDealsAndEvents.get(position));
				}
				i.putExtra("region", getRegion());
				// getCategory returns the header text, so for a term search this extra holds the
				// term, and for deals or events it holds their label.
				i.putExtra("category", getCategory());

				startActivityForResult(i, ACTIVITY_PROFILE);
			}
		});

		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Testing only ACTION_DOWN gives one search per Enter press; returning false
				// leaves the key to the EditText's normal handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (!searchEdit.getText().toString().trim().equals("")) {
						contentHeaderImage.setImageResource(R.drawable.icon_basic_misc);
						contentHeaderText.setText(searchEdit.getText().toString());
						// The typed term becomes the current request, so later region or parish
						// changes rerun this term and not the request from the extras.
						apiCallObject = new SearchResults(SearchActivity.this, getRegion(),
								searchEdit.getText().toString(), "0", "100");
						getSearchResults(apiCallObject);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
					} else {
						Toast.makeText(SearchActivity.this, getResources().getString(R.string.empty_edittext),
								Toast.LENGTH_SHORT).show();
					}
				}
				return false;
			}
		});

		selectParishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The parish list is built for the region currently selected in the spinner.
				GetParishesOfRegionManager manager = new GetParishesOfRegionManager(getResources(), getRegion());
				createListDialog(getResources().getString(R.string.select_parish), manager.getParishes());
			}
		});

		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MenuDialog(SearchActivity.this, getMenuItems()).show();
			}
		});
	}

	private List<CustomMenuItem> getMenuItems() {
		List<CustomMenuItem> list = new ArrayList<CustomMenuItem>();
		// The menu labels are read by index 0 to 2, so the array order must match the three
		// screens added here.
		String[] labels = getResources().getStringArray(R.array.menu_strings_search);
		list.add(new CustomMenuItem(labels[0], new Intent(this, SetDefaultRegionActivity.class)));
		list.add(new CustomMenuItem(labels[1], new Intent(this, ViewSavedSearchesActivity.class)));
		Intent i = new Intent(this, SaveYourSearchActivity.class);
		// The term is taken from the header text, which may also be a category name or the deals
		// or events label.
		i.putExtra("term", contentHeaderText.getText().toString());
		list.add(new CustomMenuItem(labels[2], i));
		return list;
	}

	/**
	 * Walks home_icons_text looking for an exact match. On a match it copies the category ID and
	 * the icon at the same index, so the three arrays must be parallel. For example, a match at
	 * index 2 sets categoryID to category_ids[2] and returns the icon resource at index 2. With no
	 * match it returns 0 and leaves categoryID as it was.
	 */
	private int getCategoryImageResource(String category) {
		int imageResource = 0;
		String[] categoryTexts = getResources().getStringArray(R.array.home_icons_text);
		String[] categoryIDs = getResources().getStringArray(R.array.category_ids);
		TypedArray basicIcons = getResources().obtainTypedArray(R.array.home_basic_icons_drawable);
		for (int index = 0; index < categoryTexts.length; index++) {
			if (categoryTexts[index].equals(category)) {
				categoryID = categoryIDs[index];
				imageResource = basicIcons.getResourceId(index, 0);
				break;
			}
		}
		basicIcons.recycle();
		return imageResource;
	}

	private void getExtras(Intent intent) {
		Bundle extras = intent.getExtras();
		String extraRegion = extras.getString("region");
		// A missing region extra keeps the previous region, as on returns from the save screen,
		// which sends none.
		if (extraRegion != null) {
			region = extraRegion;
		}
		if (extras.getString("search_by").equals("search_category")) {
			unsupportedViewsController(true);
			category = extras.getString("category");
			contentHeaderImage.setImageResource(getCategoryImageResource(category));
			contentHeaderText.setText(category);
			apiCallObject = new CategoryResults(this, categoryID, region, "0", "100");
		} else if (extras.getString("search_by").equals("search_term")) {
			unsupportedViewsController(true);
			searchTerm = extras.getString("term");
			// getInt yields 0 when "saved" is absent, so 0 selects the default misc icon.
			Integer resource = extras.getInt("saved");
			if(resource != 0){
				contentHeaderImage.setImageResource(resource);
				contentHeaderText.setText(searchTerm);
			}else{
				contentHeaderImage.setImageResource(R.drawable.icon_basic_misc);
				contentHeaderText.setText(searchTerm);
			}
			apiCallObject = new SearchResults(this, region, searchTerm, "0", "100");
		} else if (extras.getString("search_by").equals("deals")) {
			unsupportedViewsController(false);
			contentHeaderImage.setImageResource(R.drawable.icon_default_deals);
			contentHeaderText.setText(getResources().getString(R.string.deals));
			apiCallObject = new DealsResults(this, region, "0", "100");
		} else if (extras.getString("search_by").equals("events")) {
			unsupportedViewsController(false);
			contentHeaderImage.setImageResource(R.drawable.icon_default_events);
			contentHeaderText.setText(getResources().getString(R.string.events));
			apiCallObject = new EventsResults(this, region, "0", "100");
		}
		// The spinner is moved before the request. A "search_by" value that matches no branch
		// resends the previous apiCallObject.
		setRegion(region);
		getSearchResults(apiCallObject);
	}

	private void getSearchResults(final Object obj) {
		if (isNetworkConnected()) {
			NetworkManager.getInstance().sendRequest(obj, new OnResponseCompletedListener() {
				
				@Override
				public void OnNetworkConnectionLaunches() {
					progressBarLayout.setVisibility(View.VISIBLE);
					contentListView.setVisibility(View.GONE);
				}
				
				@Override
				public void OnResponseCompleted(String data) {
					// Both lists are cleared before parsing so that a response type that fills the
					// other list cannot leave stale rows behind.
					contentListView.setAdapter(null);
					listContentDealsAndEvents = null;
					listContentNormal = null;
					JSONParser jsonParser = new JSONParser(SearchActivity.this, data);
					if (obj instanceof SearchResults) {
						unsupportedViewsController(true);
						listContentNormal = ((SearchResults)obj).getSearchResults(jsonParser);
					} else if (obj instanceof CategoryResults) {
						unsupportedViewsController(true);
						listContentNormal = ((CategoryResults)obj).getCategoryResults(jsonParser);
					} else if (obj instanceof DealsResults) {
						unsupportedViewsController(false);
						listContentDealsAndEvents = ((DealsResults)obj).getDealsResults(jsonParser);
					} else if (obj instanceof EventsResults) {
						unsupportedViewsController(false);
						listContentDealsAndEvents = ((EventsResults)obj).getEventsResults(jsonParser);
					}
					// The filter runs only while the parish button is shown and a parish other
					// than the default label has been picked, and it only touches
					// listContentNormal.
					if (selectParishButton.isShown() && !selectParishButton.getText().toString().equals(getResources().getString(R.string.parish))) {
						listContentNormal = filterForParish(listContentNormal);
					}
				}

				@Override
				public void OnConnectionError(String message) {
					// Results of an earlier request must not be shown again under this one.
					contentListView.setAdapter(null);
					listContentDealsAndEvents = null;
					listContentNormal = null;
					Toast.makeText(SearchActivity.this, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void OnCompleted() {
					// Binds whichever list the response or error callback left, then swaps the
					// progress view back for the list.
					setListViewContent();
					progressBarLayout.setVisibility(View.GONE);
					contentListView.setVisibility(View.VISIBLE);
				}
			});
		} else {
			Toast.makeText(this, getResources().getString(R.string.toast_no_network_connected), Toast.LENGTH_SHORT).show();
		}
	}

	private List<APIResults> filterForParish(List<APIResults> list) {
		List<APIResults> filterList = new ArrayList<APIResults>();
		for (APIResults apiResults : list) {
			// Matching is by substring, so a chosen parish also keeps rows whose parish name
			// merely contains it.
			if (apiResults.getParishName().contains(selectParishButton.getText().toString())) {
				filterList.add(apiResults);
			}
		}
		return filterList;
	}

	private void setListViewContent() {
		// The normal list takes precedence. When both lists are null or empty a toast is shown and
		// the adapter stays cleared.
		if (listContentNormal == null || listContentNormal.size() == 0) {
			if (listContentDealsAndEvents == null || listContentDealsAndEvents.size() == 0) {
				Toast.makeText(this, getResources().getString(R.string.toast_no_results_found), Toast.LENGTH_SHORT).show();
			} else {
				SearchListViewAdapter listAdapter = new SearchListViewAdapter(this, listContentDealsAndEvents,"search_list_adapter_deals_and_events");
				contentListView.setAdapter(listAdapter);
			}
		} else {
			SearchListViewAdapter listAdapter = new SearchListViewAdapter(this, listContentNormal,"search_list_adapter_normal");
			contentListView.setAdapter(listAdapter);
		}
	}

	public String getRegion() {
		// The selected spinner item's text is what every request receives as its region.
		return regionSpinner.getSelectedItem().toString();
	}

	public void setRegion(String region) {
		ArrayAdapter adapter = (ArrayAdapter) regionSpinner.getAdapter();
		// getPosition finds the region by equality among the spinner's items.
		int position = adapter.getPosition(region);
		regionSpinner.setSelection(position);
	}

	private String getCategory() {
		return contentHeaderText.getText().toString();
	}

	private void checkSavedSearchingConditions() {
		ArrayAdapter adapter = (ArrayAdapter) regionSpinner.getAdapter();
		// Moves the spinner to the region stored in preferences; a changed selection fires
		// onItemSelected, which resends the current request.
		int position = adapter.getPosition(prefManager.getSavedRegion());
		regionSpinner.setSelection(position);
	}

	public void setSelectParishButtonDefault() {
		selectParishButton.setText(getResources().getString(R.string.parish));
	}

	private void unsupportedViewsController(boolean supported) {
		// INVISIBLE keeps the space of the parish controls for deals and events, so the header
		// layout does not shift.
		if (supported) {
			headerSelector.setVisibility(View.VISIBLE);
			selectParishButton.setVisibility(View.VISIBLE);
		} else {
			headerSelector.setVisibility(View.INVISIBLE);
			selectParishButton.setVisibility(View.INVISIBLE);
		}
	}
	
	private void createListDialog(String dialogHeader, final String[] arrays){
		final AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
		builder.setTitle(dialogHeader);
		builder.setItems(arrays, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// The chosen parish becomes the button label, which is the text the filter
				// compares against; only term and category requests are resent.
				selectParishButton.setText(arrays[item]);
				
				if (apiCallObject instanceof SearchResults) {
					getSearchResults(apiCallObject);
				} else if (apiCallObject instanceof CategoryResults) {
					getSearchResults(apiCallObject);
				}
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null || !ni.isConnected()) { // There are no active, connected networks.
			return false;
		} else {
			return true;
		}
	}
}
