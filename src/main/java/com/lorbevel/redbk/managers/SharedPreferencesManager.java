/*
 * Stores a saved region, a home-screen label size and up to 100 saved searches in
 * SharedPreferences. Each saved search occupies a numbered slot from 1 to 100, made of three
 * string keys (id, term and icon) built from the Constants prefixes. A slot counts as empty when
 * its term is null, and the slot methods scan all 100 slots. Writes go through the supplied editor
 * and are committed one key at a time.
 */
package com.lorbevel.redbk.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.pojos.SharedPreferenceItem;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesManager implements Constants{
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Context context;
	private static final int SAVED_SEARCHES_SIZE = 100;
	
	public SharedPreferencesManager(Context _context, SharedPreferences _preferences, SharedPreferences.Editor _editor){
		context = _context;
		preferences = _preferences;
		editor = _editor;
	}
	
	public void setSavedRegion(String region){
		editor.putString("saved_region", region).commit();
	}
	
	public String getSavedRegion(){
		return preferences.getString("saved_region", null);
	}
	
	/**
	 * Putting null for a key removes it, so this empties all 100 slots.
	 */
	public void initializeSavedSearchesSet(){
		for(int i=1; i<=SAVED_SEARCHES_SIZE; i++){
			editor.putString(SAVED_SEARCH_ID+i, null).commit();
			editor.putString(SAVED_SEARCH_TERM+i, null).commit();
			editor.putString(SAVED_SEARCH_ICON+i, null).commit();
		}
	}
	
	public List<SharedPreferenceItem> getSavedItems(){
		List<SharedPreferenceItem> list = new ArrayList<SharedPreferenceItem>();
		for(int i=1; i<=SAVED_SEARCHES_SIZE; i++){
			String currentID = preferences.getString(SAVED_SEARCH_ID+i, null);
			String currentTerm = preferences.getString(SAVED_SEARCH_TERM+i, null);
			String currentPicture = preferences.getString(SAVED_SEARCH_ICON+i, null);
			// A slot is listed only when all three keys are set. The result follows slot order,
			// and the id is parsed from its string, e.g. "7" becomes 7.
			if(currentID!=null && currentTerm!=null && currentPicture!=null)
				list.add(new SharedPreferenceItem(Integer.parseInt(currentID), currentTerm, currentPicture));
		}
		return list;
	}
	
	public void updateChanges(List<SharedPreferenceItem> newList){
		List<SharedPreferenceItem> oldList = getSavedItems();
		for(SharedPreferenceItem oldItem : oldList){
			for(SharedPreferenceItem newItem : newList){
				// Only terms are written back, matched by id. Items missing from newList leave
				// their slots untouched, and icon changes are not stored.
				if(oldItem.getID()==newItem.getID() && !oldItem.getTerm().equals(newItem.getTerm())){
					editor.putString(SAVED_SEARCH_TERM+oldItem.getID(), newItem.getTerm()).commit();
				}
			}
		}
	}
	
	public boolean addSavedSearch(String term, String picture){
		// The limit counts filled term slots; at 100 a toast is shown and nothing is stored.
		if(getSavedItemsCount()>=SAVED_SEARCHES_SIZE){
			Toast.makeText(context, context.getResources().getString(R.string.toast_limit_reached), Toast.LENGTH_SHORT).show();
			return false;
		}else{
			// Terms are compared with equals, so matching is case-sensitive: "Pizza" and "pizza"
			// can both be saved.
			if(!checkIfItExists(term)){
				for(int i=1; i<=SAVED_SEARCHES_SIZE; i++){
					// The new search takes the lowest slot whose term is empty, and the slot
					// number doubles as its id. With slots 1 and 2 filled, it goes into slot 3
					// with id "3".
					if(preferences.getString(SAVED_SEARCH_TERM+i, null)==null){
						editor.putString(SAVED_SEARCH_ID+i, ""+i).commit();
						editor.putString(SAVED_SEARCH_TERM+i, term).commit();
						editor.putString(SAVED_SEARCH_ICON+i, picture).commit();
						Toast.makeText(context, "Save completed!", Toast.LENGTH_SHORT).show();
						return true;
					}
				}
			}else{
				Toast.makeText(context, context.getResources().getString(R.string.toast_existing_item), Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}
	
	public void removeSavedSearch(String term){
		for(int i=1; i<=SAVED_SEARCHES_SIZE; i++){
			String current = preferences.getString(SAVED_SEARCH_TERM+i, null);
			// Only the first slot with that exact term is cleared. A term found in no slot changes
			// nothing and shows no toast.
			if(current!=null && current.equals(term)){
				editor.putString(SAVED_SEARCH_ID+i, null).commit();
				editor.putString(SAVED_SEARCH_TERM+i, null).commit();
				editor.putString(SAVED_SEARCH_ICON+i, null).commit();
				Toast.makeText(context, "Item has been removed!", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
	
	private boolean checkIfItExists(String term){
		for(int i=1; i<=SAVED_SEARCHES_SIZE; i++){
			String current = preferences.getString(SAVED_SEARCH_TERM+i, null);
			if(current!=null && current.equals(term))
				return true;
		}
		return false;
	}
	
	public int getSavedItemsCount(){
		int count=0;
		for(int i=1; i<=SAVED_SEARCHES_SIZE; i++){
			if(preferences.getString(SAVED_SEARCH_TERM+i, null)!=null){
				count++;
			}
		}
		return count;
	}
	
	public void setHomeScreenLabelSize(float size){
		// The size is kept as its string form and parsed back, e.g. 14.5f is stored as "14.5"; an
		// unset value reads as 0.
		editor.putString("home_screen_label_size", ""+size).commit();
	}
	
	public float getHomeScreenLabelSize(){
		return preferences.getString("home_screen_label_size", null)==null ? 
				0 : Float.parseFloat(preferences.getString("home_screen_label_size", null));
	}
}
