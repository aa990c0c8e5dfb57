/*
 * Lets the user pick an icon from the home_icons_sub_drawable array, shown in a full-screen
 * translucent dialog. Tapping an icon copies its drawable and resource id into the caller's
 * ImageView, hides the caller's TextView, records the id for getSelectedIconResource and closes
 * the dialog.
 */
package com.lorbevel.redbk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevel.redbk.R;

public class SelectIconDialog extends Dialog{
	ImageView imageActivity;
	int imageResource;
	TextView textActivity;
	
	
	public SelectIconDialog(Context _context, ImageView _image, TextView _text) {
		super(_context, android.R.style.Theme_Translucent_NoTitleBar);
		imageActivity = _image;
		textActivity = _text;
		this.setContentView(R.layout.dialog_select_icon);
		WindowManager wm = (WindowManager)_context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);	
		LinearLayout iconLayout = (LinearLayout)findViewById(R.id.dialog_select_icon_layout);
		// The icon layout takes four fifths of the display height, with the division floored
		// first. For example, 1280 gives 256*4 = 1024 and 1279 gives 255*4 = 1020.
		iconLayout.getLayoutParams().height = (display.getHeight()/5)*4;
		TypedArray icons = _context.getResources().obtainTypedArray(R.array.home_icons_sub_drawable);
		createLayout(_context, icons, iconLayout);
		// Recycled only after createLayout has copied every resource id into view tags, so the
		// click handlers never read the TypedArray.
		icons.recycle();
	}
	
	private void createLayout(Context context, TypedArray icons, LinearLayout iconLayout){
		int j;
		LinearLayout.LayoutParams iconLayoutParams;
		for(j=0; j<icons.length();j++){
			final ImageView image = new ImageView(context);
			// getResourceId returns the default -1 for an entry that is not a resource reference.
			image.setImageResource(icons.getResourceId(j, -1));
			image.setAdjustViewBounds(true);
			image.setTag(icons.getResourceId(j, -1));
			// Weight 1 on every icon shares the layout's spare space evenly between them.
			iconLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			iconLayoutParams.setMargins(5, 5, 5, 5);
			iconLayoutParams.gravity = Gravity.CENTER;
			image.setLayoutParams(iconLayoutParams);
			iconLayout.addView(image);
			
			image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageActivity.setImageDrawable(image.getDrawable());
					imageActivity.setTag(image.getTag());
					// The tag holds an Integer, so its string form parses back to the same
					// resource id.
					imageResource=Integer.parseInt(image.getTag().toString());
					textActivity.setVisibility(View.INVISIBLE);
					dismiss();
				}
			});
		}
	}
	
	/**
	 * Stays 0 until an icon is tapped, so it returns 0 if the dialog closed without a pick.
	 */
	public int getSelectedIconResource(){
		return imageResource;
	}

}
