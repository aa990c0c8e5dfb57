/*
 * Shows one place on a map: it reads an APIResults item from the intent, geocodes its address with
 * a web request and marks the result. If the map cannot take its first camera move, a
 * JavaScript-enabled WebView is shown instead, and from then on its visibility decides whether
 * places go to the map or to a maps URL in the WebView. Entering a new term hands it back to the
 * caller with RESULT_SEARCH and finishes.
 */
package com.lorbevel.redbk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorbevel.redbk.R;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.interfaces.OnResponseCompletedListener;
import com.lorbevel.redbk.managers.NetworkManager;
import com.lorbevel.redbk.pojos.APIResults;
import com.lorbevel.redbk.utils.JSONParser;

import java.net.URLEncoder;

public class MapActivity extends FragmentActivity implements Constants 
{	
	/**
	 * The %s is filled with the URL-encoded address.
	 */
	private String url = "http://maps.google.com/maps/api/geocode/json?address=%s&sensor=false";
	
	private EditText inputText;

	private Spinner regionSpinner;

	private GoogleMap map;

	private WebView webView;

	/**
	 * Set from the intent by getExtras; its address drives the lookup and its name titles the
	 * marker.
	 */
	private APIResults currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_layout);

		// initializeComponents must run before mapSetup, whose fallback uses webView, and
		// getExtras before the request, which reads currentItem's address.
		initializeComponents();
		mapSetup();
		getExtras();
		setListener();

		try
		{
			// The address is URL-encoded as UTF-8 and placed into url; any exception while
			// building or sending the request ends onCreate without a lookup.
			NetworkManager.getInstance().sendTempRequest( String.format(url, URLEncoder.encode(currentItem.getAddress(), "UTF-8")).trim()
					, new OnResponseCompletedListener() {

						@Override
						public void OnNetworkConnectionLaunches() {

						}

						@Override
						public void OnCompleted() {

						}

						@Override
						public void OnResponseCompleted(String response) 
						{
							JSONParser parser = new JSONParser(MapActivity.this, response);

							try 
							{
								// parser.getAddress yields the coordinates handed to showPlace.
								showPlace(parser.getAddress());
							}
							catch (Exception e) 
							{
								//we couldn't geocode the location
								if (webView.isShown())
								{
									// In WebView mode a failed geocode centres on the initial
									// coordinates; in map mode the camera stays where mapSetup put
									// it.
									showPlace(new LatLng(INITIAL_LATITUDE, INITIAL_LONGITUDE));
								}

								e.printStackTrace();
							}
						}

						@Override
						public void OnConnectionError(String error) 
						{

						}
					});
		}
		catch(Exception e)
		{

		}		
	}

	private void initializeComponents()
	{
		inputText = (EditText)findViewById(R.id.map_edittext_search);
		inputText.setInputType(InputType.TYPE_CLASS_TEXT);

		regionSpinner = (Spinner)findViewById(R.id.map_spinner_region);

		webView = (WebView)findViewById(R.id.webView);
	}

	private void mapSetup() 
	{
		SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager()
		.findFragmentById(R.id.map);		

		new GoogleMapOptions().mapType(GoogleMap.MAP_TYPE_SATELLITE)
		.compassEnabled(true);

		// getMap may return null, in which case the calls below throw and are caught.
		map = mapFragment.getMap();

		try	
		{
			map.getUiSettings().setZoomControlsEnabled(false);
			map.getUiSettings().setCompassEnabled(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// Starts at the initial coordinates at zoom 7.5; if this throws, the WebView fallback
			// is enabled and made visible, and showPlace uses it from then on.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom
					(new LatLng(INITIAL_LATITUDE, INITIAL_LONGITUDE), 7.5f));
		}
		catch(Exception e)
		{
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVisibility(View.VISIBLE);
		}
	}

	private void getExtras() 
	{
		// Null if the intent carries no current_item extra.
		currentItem = (APIResults) getIntent().getSerializableExtra("current_item");
	}

	private void setListener() 
	{
		inputText.setOnKeyListener(new View.OnKeyListener() 
		{	
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				// Only the key-down half of a press runs the search.
				if (event.getAction() != KeyEvent.ACTION_DOWN)
					return false;

				switch(keyCode) 
				{
				//Enter or return key is pressed
				case KeyEvent.KEYCODE_ENTER:
				{
					// Blank input only shows a toast; with text, the search is built and returned
					// instead of started.
					if (!inputText.getText().toString().trim().equals(""))
					{
						Intent i = new Intent(MapActivity.this, SearchActivity.class);

						i.putExtra("search_by", "search_term");
						i.putExtra("term", inputText.getText().toString());		
						i.putExtra("region", regionSpinner.getSelectedItem().toString());

						// Hands the new search back to the caller with RESULT_SEARCH rather than
						// starting a search here.
						MapActivity.this.setResult(RESULT_SEARCH, i);
						MapActivity.this.finish();
					}
					else
					{
						Toast.makeText(MapActivity.this, 
								getResources().getString(R.string.empty_edittext), 
								Toast.LENGTH_SHORT).show();						
					}

					break;
				}		
				}

				return false;
			}
		});

		this.webView.setWebViewClient(new WebViewClient() 
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Links followed inside the page load in this same WebView.
				webView.loadUrl(url);

				return false;
			}
		});
	}

	private void showPlace(LatLng location)
	{
		// A visible WebView means map mode failed; otherwise the place gets a marker titled with
		// the item's name, the camera jumps to it and then animates to zoom 15.
		if (webView.isShown())
		{
			setWebViewCenter(location.latitude, location.longitude, 15);
		}
		else
		{
			MarkerOptions place = new MarkerOptions()
			.position(new LatLng(location.latitude, location.longitude))
			.title(currentItem.getName());

			map.addMarker(place);

			map.moveCamera(CameraUpdateFactory.newLatLng(location));
			map.animateCamera(CameraUpdateFactory.zoomTo(15));	
		}		
	}

	private void setWebViewCenter(double lat, double lng, int zoom)
	{
		// For example, lat 40.0, lng -3.5 and zoom 15 give maps?q=40.0,-3.5&z=15.
		webView.loadUrl("http://maps.google.com/maps?q=" + lat + "," + lng + "&z=" + zoom);
	}
}
