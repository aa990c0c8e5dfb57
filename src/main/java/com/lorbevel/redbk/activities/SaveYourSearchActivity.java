/*
 * Lets the user give a search term a name and an icon, stores the pair through
 * SharedPreferencesManager and then closes. The term box is prefilled from the "term" extra.
 * Tapping the icon opens a SelectIconDialog that receives the icon and label views. Save checks
 * the text first, then the label's visibility, then the preferences result. Only a successful
 * store finishes the activity with RESULT_OK, carrying the extras "saved", "search_by" and "term"
 * that SearchActivity.getExtras reads for a term search.
 */
package com.lorbevel.redbk.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.dialogs.SelectIconDialog;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.managers.SharedPreferencesManager;

public class SaveYourSearchActivity extends Activity implements Constants{
	
	private ImageView selectIcon;
	private Button saveButton, cancelButton;
	private EditText inputText;
	private TextView selectText;
	private SelectIconDialog selectDialog;
	private SharedPreferencesManager preferencesManager;
	
	/**
	 * With a bound of 0 and the strict greater-than test in the save handler, a single character
	 * is enough to pass the length check.
	 */
	private static final int MIN_INPUT_TEXT_LENGTH = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_your_search_layout);
		// Setup order matters: the preferences manager and the view fields must exist before the
		// listeners and getExtras use them.
		setPreferences();
		initializeComponents();
		setListeners();
		getExtras(getIntent());
	}

	private void setPreferences() {
		SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		preferencesManager = new SharedPreferencesManager(this, preferences, editor);
	}

	private void initializeComponents() {
		inputText = (EditText) findViewById(R.id.save_your_search_edittext);
		inputText.setInputType(InputType.TYPE_CLASS_TEXT);
		selectIcon = (ImageView) findViewById(R.id.save_your_search_image);
		selectText = (TextView) findViewById(R.id.save_your_search_text);
		saveButton = (Button) findViewById(R.id.save_your_search_save_button);
		cancelButton = (Button) findViewById(R.id.save_your_search_cancel_button);
	}
	

	private void setListeners() {
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputText.getText().toString().length() > MIN_INPUT_TEXT_LENGTH) {
					// While the select text is still visible the save is refused with a toast;
					// this text view is handed to SelectIconDialog when the icon is tapped.
					if (selectText.getVisibility() == View.VISIBLE) {
						Toast.makeText(SaveYourSearchActivity.this, getResources().getString(R.string.toast_saving_icon), Toast.LENGTH_SHORT).show();
					} else {
						// The icon view's tag is stored as a string beside the term; if
						// addSavedSearch returns false the activity stays open and shows nothing.
						if(preferencesManager.addSavedSearch(inputText.getText().toString(),selectIcon.getTag().toString())){
							Intent returnIntent = new Intent();
							// selectDialog is only set by the icon click handler, so this line
							// runs on the dialog from the latest tap.
							returnIntent.putExtra("saved", selectDialog.getSelectedIconResource());
							returnIntent.putExtra("search_by", "search_term");
							returnIntent.putExtra("term", inputText.getText().toString());
							setResult(RESULT_OK, returnIntent);
							finish();
						}
					}
				} else {
					Toast.makeText(SaveYourSearchActivity.this, getResources().getString(R.string.toast_saving_input_empty),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is set, so the caller receives RESULT_CANCELED.
				finish();
			}
		});

		selectIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on every tap and replaces the previous selectDialog
				// reference.
				selectDialog = new SelectIconDialog(SaveYourSearchActivity.this, selectIcon, selectText);
				selectDialog.show();
			}
		});
	}

	private void getExtras(Intent intent) {
		inputText.setText(intent.getStringExtra("term"));
	}
}
