/*
 * Shows a full-screen translucent menu built from a list of CustomMenuItem objects, one tappable
 * row per item in list order. The constructor sets the content view before building the rows, so
 * findViewById can find the layouts. Tapping a row launches that item's intent and dismisses the
 * dialog. Tapping the root layout outside the rows, or releasing the menu key, also dismisses it.
 * When the context is a SearchActivity, two items identified by their label are started for a
 * result with request codes from Constants.
 */
package com.lorbevel.redbk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.activities.SearchActivity;
import com.lorbevel.redbk.interfaces.Constants;
import com.lorbevel.redbk.pojos.CustomMenuItem;

import java.util.List;

public class MenuDialog extends Dialog implements Constants{
	private LinearLayout contentLayout;
	private RelativeLayout rootLayout;
	private Context context;
	private List<CustomMenuItem> menuItemsList;
	
	public MenuDialog(Context _context, List<CustomMenuItem> _menuItemslist) {
		super(_context, android.R.style.Theme_Translucent_NoTitleBar);
		context = _context;
		menuItemsList = _menuItemslist;
		this.setContentView(R.layout.dialog_menu_layout);
		// Stretches the dialog window over the whole screen, so taps anywhere outside the rows
		// land on the root layout.
		this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		initializeComponents();
	}

	private void initializeComponents(){
		contentLayout = (LinearLayout)findViewById(R.id.dialog_menu_content_layout);
		
		setContentLayout();
		
		rootLayout = (RelativeLayout)findViewById(R.id.dialog_menu_root_layout);
		// Rows have their own click listeners and take their own taps, so only taps on the root's
		// uncovered area reach this listener.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key release; every other key falls through to the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			dismiss();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	private void setContentLayout(){
		// An empty list leaves the content layout without rows.
		for (final CustomMenuItem menuItem : menuItemsList){
			LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The bottom margin of 1 pixel leaves a thin gap between consecutive rows.
			mainParams.setMargins(0, 0, 0, 1);
			
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setBackgroundResource(R.drawable.menu_layout_selector);
			linearLayout.setLayoutParams(mainParams);
			
			ImageView image = new ImageView(context);
			// Every row shows the same drawable; only the label text differs.
			image.setImageResource(R.drawable.expander_ic_minimized);
			image.setAdjustViewBounds(true);
			
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.setMargins(10, 10, 10, 10);
			image.setPadding(10, 10, 10, 10);
			
			image.setLayoutParams(imageParams);
			
			TextView text = new TextView(context);
			
			
			text.setText(menuItem.getLabel());
			text.setTextColor(Color.WHITE);
			// The single-argument setTextSize takes scaled pixels, so 18 follows the user's font
			// scale.
			text.setTextSize(18);
			
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textParams.setMargins(0, 0, 20, 0);
			textParams.gravity = Gravity.CENTER;
			text.setLayoutParams(textParams);
			
			linearLayout.addView(image);
			linearLayout.addView(text);
			
			linearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The default-region and save-this-search items are matched by their label
					// text and started for a result with ACTIVITY_SET_DEFAULT_REGION and
					// ACTIVITY_SAVE; every other item is started plainly.
					if(context instanceof SearchActivity && menuItem.getLabel().equals(
							context.getResources().getString(R.string.menu_item_select_default_region))){
						((SearchActivity)context).startActivityForResult(menuItem.getIntent(), ACTIVITY_SET_DEFAULT_REGION);
					}else if(context instanceof SearchActivity && menuItem.getLabel().equals(
							context.getResources().getString(R.string.menu_item_save_this_search))){
						((SearchActivity)context).startActivityForResult(menuItem.getIntent(), ACTIVITY_SAVE);
					}else{
						context.startActivity(menuItem.getIntent());
					}
					// Reached after each of the three launch branches, so the menu closes
					// whichever way the item was started.
					dismiss();
				}
			});
			
			contentLayout.addView(linearLayout);
		}
		
	}

}
