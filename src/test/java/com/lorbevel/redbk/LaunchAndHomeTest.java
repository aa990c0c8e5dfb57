/*
 * Tests for the launch path, the region chooser and the home pager, run against the stub server
 * started by AppTest. Each test seeds SharedPreferences before starting an activity, because the
 * stored saved_region decides where the splash leads. Navigation is checked through Robolectric's
 * record of started activities rather than by really launching them. The static helpers
 * pageLabels, currentGrid and startHome are shared with SavedSearchesTest.
 */
package com.lorbevel.redbk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorbevel.redbk.activities.HomeActivity;
import com.lorbevel.redbk.activities.SetDefaultRegionActivity;
import com.lorbevel.redbk.activities.SplashActivity;
import com.lorbevel.redbk.activities.ViewSavedSearchesActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LaunchAndHomeTest extends AppTest {

	@Test
	public void firstLaunchClearsSavedSearchesAndOpensRegionChoice() {
		// Seeds a saved search in slot 3 with no saved_region, so this counts as a first launch;
		// the test expects the slot to be cleared.
		preferences().edit().putString("saved_search_id_3", "3").putString("saved_search_term_3", "old")
				.putString("saved_search_icon_3", "1").commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Polls the looper until the splash has started something, instead of assuming how long
		// the splash takes on a first launch.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(SetDefaultRegionActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(preferences().getString("saved_search_term_3", null));
	}

	@Test
	public void laterLaunchShowsSplashThenHome() {
		preferences().edit().putString("saved_region", "West").commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With a region saved, nothing may start within 1900 ms of looper time, but home must have
		// started once 100 ms more have passed. This pins the hand-off between 1900 and 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	private static int headerColour(Activity activity, String region) {
		// Builds the view id from the region name, so "south" looks up
		// set_default_region_header_south. The header background must be a ColorDrawable or the
		// cast fails.
		int id = activity.getResources().getIdentifier("set_default_region_header_" + region, "id", activity.getPackageName());
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void choosingTheFirstRegionColoursItAndOpensHome() {
		SetDefaultRegionActivity screen = start(SetDefaultRegionActivity.class, new Intent());
		// Saving with no region chosen must only show a toast and keep the screen open.
		screen.findViewById(R.id.set_default_region_save_button).performClick();
		assertEquals("Choose a region at first", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		RadioButton south = screen.findViewById(R.id.set_default_region_radio_south);
		assertEquals("South", south.getText().toString());
		((RadioButton) screen.findViewById(R.id.set_default_region_radio_metro)).performClick();
		south.performClick();
		assertFalse(((RadioButton) screen.findViewById(R.id.set_default_region_radio_metro)).isChecked());
		int green = screen.getResources().getColor(R.color.green);
		int grey = screen.getResources().getColor(R.color.grey);
		assertEquals(green, headerColour(screen, "south"));
		for (String other : new String[] { "metro", "central", "west", "north" })
			assertEquals(grey, headerColour(screen, other));
		assertTrue(texts(screen.findViewById(R.id.set_default_region_content_south)).contains("St. Elizabeth"));

		// With no earlier region, saving stores the choice, starts home and finishes this screen.
		screen.findViewById(R.id.set_default_region_save_button).performClick();
		assertEquals("South", preferences().getString("saved_region", null));
		assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void changingTheRegionReturnsOkAndCancelReturnsCanceled() {
		preferences().edit().putString("saved_region", "North").commit();
		SetDefaultRegionActivity screen = start(SetDefaultRegionActivity.class, new Intent());
		// An already stored region is pre-checked when the screen opens.
		assertTrue(((RadioButton) screen.findViewById(R.id.set_default_region_radio_north)).isChecked());
		screen.findViewById(R.id.set_default_region_radio_west).performClick();
		screen.findViewById(R.id.set_default_region_save_button).performClick();
		assertEquals("West", preferences().getString("saved_region", null));
		// When a region already existed, saving returns RESULT_OK to the caller and starts no new
		// activity.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertNull(shadowOf(screen).getNextStartedActivity());

		SetDefaultRegionActivity again = start(SetDefaultRegionActivity.class, new Intent());
		again.findViewById(R.id.set_default_region_radio_metro).performClick();
		// Cancel returns RESULT_CANCELED, and the stored region stays West despite Metro being
		// clicked.
		again.findViewById(R.id.set_default_region_cancel_button).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		assertEquals("West", preferences().getString("saved_region", null));
	}

	/** The labels of the grid on the pager's current page. */
	static String[] pageLabels(HomeActivity home) {
		ViewPager pager = home.findViewById(R.id.home_content_viewpager);
		GridView grid = currentGrid(pager);
		// Only grid children that are laid out are counted, so the labels match what is on screen.
		String[] labels = new String[grid.getChildCount()];
		for (int k = 0; k < labels.length; k++)
			labels[k] = ((TextView) grid.getChildAt(k).findViewById(R.id.home_viewpager_item_layout_text)).getText().toString();
		return labels;
	}

	static GridView currentGrid(ViewPager pager) {
		// Relies on getItem returning the fragment instance already shown rather than a new one; a
		// new fragment would have no view.
		Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		return page.getView().findViewById(R.id.home_viewpager_content_layout_gridview);
	}

	static ActivityController<HomeActivity> startHome() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		ViewPager pager = controller.get().findViewById(R.id.home_content_viewpager);
		// The adapter and the first page appear only after looper work, so this waits for both
		// before any test reads the pager.
		waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
		return controller;
	}

	@Test
	public void homeShowsCategoryPagesRegionAndAdAndKeepsThePage() {
		preferences().edit().putString("saved_region", "Central").commit();
		ActivityController<HomeActivity> controller = startHome();
		HomeActivity home = controller.get();
		ViewPager pager = home.findViewById(R.id.home_content_viewpager);

		// Three pages with nine labels on the first page, which means nine categories per page.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(Arrays.asList("Deals", "Events", "Restaurants", "Pizza", "Cafe", "Bars & Pubs", "Night Clubs",
				"Hotels & Resorts", "Travel"), Arrays.asList(pageLabels(home)));
		assertEquals("Central", ((Spinner) home.findViewById(R.id.search_spinner_region)).getSelectedItem().toString());
		assertEquals("Ad", ((TextView) home.findViewById(R.id.adView)).getText().toString());
		GridView grid = currentGrid(pager);
		// Passes the first row as the convertView for position 1, so it checks that a reused row
		// is rebound to "Events".
		View recycled = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
		assertEquals("Events", ((TextView) recycled.findViewById(R.id.home_viewpager_item_layout_text)).getText().toString());
		recycled.findViewById(R.id.home_viewpager_item_layout_image).performClick();
		// Tapping the row's image starts a search whose search_by extra is the lower-case
		// category.
		assertEquals("events", shadowOf(home).getNextStartedActivity().getStringExtra("search_by"));

		pager.setCurrentItem(2);
		idle();
		// A full stop and restart must keep the pager on page 2 and rebuild its grid with that
		// page's three labels.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> pager.getChildCount() > 0);
		assertEquals(2, pager.getCurrentItem());
		assertArrayEquals(new String[] { "Dentists", "Pharmacy", "Emergency" }, pageLabels(home));
	}

	@Test
	public void menuOpensEachItemAndClosesOnATapOutside() {
		preferences().edit().putString("saved_region", "Metro").commit();
		HomeActivity home = startHome().get();

		home.findViewById(R.id.home_layout_menu_button).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		ViewGroup rows = menu.findViewById(R.id.dialog_menu_content_layout);
		assertEquals(Arrays.asList(home.getResources().getStringArray(R.array.menu_strings_home)), texts(rows));
		// The first menu row opens the region chooser and dismisses the menu.
		rows.getChildAt(0).performClick();
		assertEquals(SetDefaultRegionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(menu.isShowing());

		// The hardware menu key opens the same menu; its second row opens the saved-searches list.
		home.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		menu = ShadowDialog.getLatestDialog();
		((ViewGroup) menu.findViewById(R.id.dialog_menu_content_layout)).getChildAt(1).performClick();
		assertEquals(ViewSavedSearchesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.home_layout_menu_button).performClick();
		menu = ShadowDialog.getLatestDialog();
		// A tap on the root layout outside the rows closes the menu and starts nothing.
		menu.findViewById(R.id.dialog_menu_root_layout).performClick();
		assertFalse(menu.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
