/*
 * Lets the user pick one of five regions, stores the choice through SharedPreferencesManager and
 * then moves on. onCreate builds the preferences manager, wraps each radio button with its header
 * and content layouts, wires the save and cancel buttons, and finally re-selects any stored
 * region. The RadioButtonParts click listeners keep only one region checked by walking the shared
 * radioButtons vector. Save opens HomeActivity when no region was stored before and otherwise
 * returns RESULT_OK to the caller; cancel returns RESULT_CANCELED.
 */
package com.lorbevel.redbk.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.managers.SharedPreferencesManager;

import java.util.Vector;

/**
 *
 * Activity that lets the user choose the region used by default. If no region
 * was saved yet, saving opens the home screen; otherwise it returns a result
 * to the caller.
 *
 */
public class SetDefaultRegionActivity extends Activity implements Constants {

	private Button						saveButton;
	private Button						cancelButton;

	private RadioButtonParts			metroRadio;
	private RadioButtonParts			southRadio;
	private RadioButtonParts			centralRadio;
	private RadioButtonParts			westRadio;
	private RadioButtonParts			northRadio;
	/**
	 * Shared by the activity and every RadioButtonParts listener; getCheckedRadioButton,
	 * checkSavedRegion and the highlight logic all scan only this vector.
	 */
	private Vector<RadioButtonParts>	radioButtons;

	private SharedPreferencesManager	prefManager;
	private SharedPreferences.Editor	edit;
	private SharedPreferences			preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_default_region_layout);

		// The order matters: prefManager must exist before checkSavedRegion reads it, and
		// radioButtons must be filled before checkSavedRegion's performClick runs a listener that
		// iterates it.
		setPreferences();
		initializeLayoutComponents();
		setListeners();
		checkSavedRegion();
	}

	private void setPreferences(){
		preferences = getSharedPreferences("preferences",
		Activity.MODE_PRIVATE);
		edit = preferences.edit();
		prefManager = new SharedPreferencesManager(this, preferences, edit);
	}

	private void initializeLayoutComponents(){
		metroRadio = new RadioButtonParts(
				(RadioButton) findViewById(R.id.set_default_region_radio_metro),
				(RelativeLayout) findViewById(R.id.set_default_region_header_metro),
				(LinearLayout) findViewById(R.id.set_default_region_content_metro));

		southRadio = new RadioButtonParts(
				(RadioButton) findViewById(R.id.set_default_region_radio_south),
				(RelativeLayout) findViewById(R.id.set_default_region_header_south),
				(LinearLayout) findViewById(R.id.set_default_region_content_south));

		northRadio = new RadioButtonParts(
				(RadioButton) findViewById(R.id.set_default_region_radio_north),
				(RelativeLayout) findViewById(R.id.set_default_region_header_north),
				(LinearLayout) findViewById(R.id.set_default_region_content_north));

		centralRadio = new RadioButtonParts(
				(RadioButton) findViewById(R.id.set_default_region_radio_central),
				(RelativeLayout) findViewById(R.id.set_default_region_header_central),
				(LinearLayout) findViewById(R.id.set_default_region_content_central));

		westRadio = new RadioButtonParts(
				(RadioButton) findViewById(R.id.set_default_region_radio_west),
				(RelativeLayout) findViewById(R.id.set_default_region_header_west),
				(LinearLayout) findViewById(R.id.set_default_region_content_west));

		// An anonymous Vector subclass filled by an instance initializer; serialVersionUID is
		// declared because Vector is Serializable. The insertion order metro, south, central,
		// west, north is the order getCheckedRadioButton searches in.
		radioButtons = new Vector<RadioButtonParts>(){
			private static final long	serialVersionUID	= 1L;
			{
				add(metroRadio);
				add(southRadio);
				add(centralRadio);
				add(westRadio);
				add(northRadio);
			}
		};

		saveButton = (Button) findViewById(R.id.set_default_region_save_button);
		cancelButton = (Button) findViewById(R.id.set_default_region_cancel_button);
	}

	private void setListeners(){
		saveButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// With no region checked, only a toast is shown and nothing is stored.
				if (getCheckedRadioButton() == null){
					Toast.makeText(SetDefaultRegionActivity.this,
							"Choose a region at first", Toast.LENGTH_SHORT).show();
				}
				else if (prefManager.getSavedRegion() == null){
					saveRegionPreferences();
					startActivity(new Intent(SetDefaultRegionActivity.this,
							HomeActivity.class));
					finish();
				}
				else{
					// A region already existed, so the caller is expecting a result; the new
					// choice overwrites the stored one.
					saveRegionPreferences();

					Intent returnIntent = new Intent();
					setResult(Activity.RESULT_OK, returnIntent);
					finish();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent returnIntent = new Intent();
				setResult(RESULT_CANCELED, returnIntent);
				finish();
			}
		});
	}

	/**
	 * Matches the stored value against each button's visible text, so the stored region must be
	 * that label text. performClick both checks the button and runs its RadioButtonParts listener,
	 * which recolours all regions. A stored value that matches no label leaves every button
	 * unchecked.
	 */
	private void checkSavedRegion(){
		String savedRegion = prefManager.getSavedRegion();
		if (savedRegion != null){
			for (RadioButtonParts radio : radioButtons){
				if (radio.getRadio().getText().toString().equals(savedRegion)){
					radio.getRadio().performClick();
				}
			}
		}
	}

	/**
	 * Precondition: a button is checked. The save listener confirms this before calling, since
	 * getCheckedRadioButton returns null otherwise.
	 */
	private void saveRegionPreferences(){
		prefManager.setSavedRegion(getCheckedRadioButton().getText()
				.toString());
	}

	/**
	 * Returns the first checked button in vector order, or null when none is checked.
	 */
	private RadioButton getCheckedRadioButton(){
		for (RadioButtonParts radio : radioButtons){
			if (radio.getRadio().isChecked()) return radio.getRadio();
		}
		return null;
	}

	/**
	 * Groups a region's radio button with its header and content layouts, so
	 * that checking one radio button highlights its region and unchecks and
	 * greys out all the others.
	 */
	class RadioButtonParts {
		private RadioButton	radio;
		private RelativeLayout	header;
		private LinearLayout	content;

		public RadioButtonParts(RadioButton _radio, RelativeLayout _header,
				LinearLayout _content){
			this.radio = _radio;
			this.header = _header;
			this.content = _content;

			// The listener is attached at construction but reads radioButtons only when clicked,
			// so it sees the vector as it is after initializeLayoutComponents has filled it.
			setListener();
		}

		private void setListener(){
			this.radio.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v){
					// For example, clicking south gives south a green header and green_fade
					// content, while metro, central, west and north are set unchecked and turn
					// grey and grey_fade. The clicked radio is found by equals against the
					// captured radio field.
					for (RadioButtonParts buttonParts : radioButtons){
						if (buttonParts.getRadio().equals(radio)){
							buttonParts.getHeader().setBackgroundColor(
									getResources().getColor(R.color.green));
							buttonParts.getContent().setBackgroundColor(
									getResources().getColor(
											R.color.green_fade));
						}
						else{
							// unselect the other radiobuttons
							buttonParts.getRadio().setChecked(false);
							buttonParts.getHeader().setBackgroundColor(
									getResources().getColor(R.color.grey));
							buttonParts
									.getContent()
									.setBackgroundColor(
											getResources().getColor(
													R.color.grey_fade));

						}
					}
				}
			});
		}

		public RadioButton getRadio(){
			return radio;
		}

		public LinearLayout getContent(){
			return content;
		}

		public RelativeLayout getHeader(){
			return header;
		}
	}

}
