/*
 * Shows the saved searches in a ListView through ViewSavedSearchesListAdapter, which receives the
 * SharedPreferencesManager. Edits remain in the adapter until save passes adapter.getItemsList()
 * to updateChanges, shows a toast and finishes. Cancel finishes without writing anything.
 */
package com.lorbevel.redbk.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.adapters.ViewSavedSearchesListAdapter;
import com.lorbevel.redbk.managers.SharedPreferencesManager;

/**
 *
 * The activity that lets the user manage the saved searches, shown in a
 * ListView; changes are stored when the save button is pressed.
 *
 */
public class ViewSavedSearchesActivity extends Activity {

	private Button						saveButton;
	private Button						cancelButton;

	private ListView					listView;
	private ViewSavedSearchesListAdapter	adapter;

	private SharedPreferencesManager	prefManager;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_saved_searches_layout);

		// The order matters: prefManager must exist before setListViewContent hands it to the
		// adapter, and the views must be found before the adapter is attached and the listeners
		// are set.
		setPreferences();
		initializeComponents();
		setListViewContent();
		setListeners();
	}

	/**
	 * The editor is not committed here; it is handed to SharedPreferencesManager.
	 */
	@SuppressLint("CommitPrefEdits")
	private void setPreferences(){
		SharedPreferences preferences = getSharedPreferences("preferences",
		Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		prefManager = new SharedPreferencesManager(this, preferences, editor);
	}

	private void initializeComponents(){
		listView = (ListView) findViewById(R.id.saved_searches_listview);
		cancelButton = (Button) findViewById(R.id.saved_searches_cancel_button);
		saveButton = (Button) findViewById(R.id.saved_searches_save_button);
	}

	private void setListViewContent(){
		adapter = new ViewSavedSearchesListAdapter(this, prefManager);
		listView.setAdapter(adapter);
	}

	private void setListeners(){
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Writes the adapter's current list, so every edit made in the list since onCreate
				// is stored at once.
				prefManager.updateChanges(adapter.getItemsList());

				Toast.makeText(ViewSavedSearchesActivity.this,
						"Changes has been saved!", Toast.LENGTH_SHORT).show();

				finish();
			}
		});
	}
}
