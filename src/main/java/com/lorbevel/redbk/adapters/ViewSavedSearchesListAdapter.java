/*
 * Backs a list of saved searches whose rows let the user edit each term in place and remove it.
 * The constructor takes a list snapshot from the preferences manager. Term edits change that
 * list's items in memory only. Removal deletes the entry from preferences at once and drops it
 * from the list a second later. getItemsList exposes the edited list so the changed terms can be
 * read back.
 */
package com.lorbevel.redbk.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.managers.SharedPreferencesManager;
import com.lorbevel.redbk.pojos.SharedPreferenceItem;

import java.util.List;

public class ViewSavedSearchesListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<SharedPreferenceItem> list;
	private Context context;
	private SharedPreferencesManager prefManager;
	
	public ViewSavedSearchesListAdapter(Context _context, SharedPreferencesManager _prefManager){
		context = _context;
		prefManager = _prefManager;
		list = prefManager.getSavedItems();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Counts filled slots in preferences, not the in-memory list. Removal clears the
		// preference at once but drops the list item one second later, so during that delay the
		// two can differ.
		return prefManager.getSavedItemsCount();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the item; the items themselves are reached through
		// getItemsList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		 // The text watcher is attached only when a row is first inflated. Recycled rows keep it,
		 // which is why it reads the row index from the tag rather than capturing position.
		 if(convertView==null){
			 vi = inflater.inflate(R.layout.view_saved_searches_list_content, null);
			 final EditText edit = (EditText)vi.findViewById(R.id.view_saved_searches_edittext);
			 // Hands each edit to the item of the row's current position, kept in the tag.
			 edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void afterTextChanged(Editable s) {
					int row = (Integer) edit.getTag();
					list.get(row).setTerm(s.toString());
				}
			 });
		 }
		 
		 ImageView icon = (ImageView)vi.findViewById(R.id.view_saved_searches_icon);
		 final EditText editText = (EditText)vi.findViewById(R.id.view_saved_searches_edittext);
		 ImageButton removeButton = (ImageButton)vi.findViewById(R.id.view_saved_searches_remove_button);
		 
		 // The stored picture string is parsed as a drawable resource id; a non-numeric value
		 // throws NumberFormatException.
		 icon.setImageResource(Integer.parseInt(list.get(position).getPicture()));
		 // The tag must be set before setText, because setText fires the watcher, which writes
		 // into list.get(tag). With the previous tag of a recycled row, the new text would land on
		 // the other item.
		 editText.setTag(position);
		 editText.setText(list.get(position).getTerm());
		 
		 removeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final SharedPreferenceItem item = list.get(position);
				// Removes from preferences by term, so the first slot whose term equals this
				// item's current term is cleared.
				prefManager.removeSavedSearch(item.getTerm());
				
				// The button's grandparent is taken to be the row view, so this relies on the row
				// layout nesting the button two levels deep.
				final Animation animation = 
					AnimationUtils.loadAnimation(context, R.anim.splashfadeout);
				((View)v.getParent().getParent()).startAnimation(animation);
				// Drop the row from the list once the fade-out animation has had time to play
				Handler handle = new Handler();
				handle.postDelayed(new Runnable() { public void run() {
					try{
						// Runs one second later, so the tapped item itself is dropped, whatever
						// its position is by then.
						list.remove(item);
						notifyDataSetChanged();
						
						animation.cancel();
					}catch(Exception e){
						e.printStackTrace();
					}
				} }, 1000);
			}
		});
		 
		return vi;
	}
	
	public List<SharedPreferenceItem> getItemsList(){
		return list;
	}

}
