/*
 * Tests for saving a search, for saved searches on the home pager and for the screen that renames
 * and removes them. Saved searches live in SharedPreferences as three string keys per numbered
 * slot (id, term and icon resource id), which the saved helper writes directly. openSave, pickIcon
 * and saveAs drive the save screen through the search menu and its icon dialog. After a save,
 * results are handed back to the search screen by hand with receiveResult.
 */
package com.lorbevel.redbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorbevel.redbk.activities.HomeActivity;
import com.lorbevel.redbk.activities.SaveYourSearchActivity;
import com.lorbevel.redbk.activities.SearchActivity;
import com.lorbevel.redbk.activities.ViewSavedSearchesActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SavedSearchesTest extends AppTest {

	static void saved(int slot, String term, int icon) {
		// Stores the id and the icon as strings; the tests compare the icon as a decimal string of
		// the drawable id.
		preferences().edit().putString("saved_search_id_" + slot, "" + slot).putString("saved_search_term_" + slot, term)
				.putString("saved_search_icon_" + slot, "" + icon).commit();
	}

	static SaveYourSearchActivity openSave(SearchActivity search) {
		search.findViewById(R.id.search_layout_menu_button).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_content_layout)).getChildAt(2).performClick();
		IntentForResult request = shadowOf(search).peekNextStartedActivityForResult();
		assertEquals(6, request.requestCode);
		return next(search, SaveYourSearchActivity.class);
	}

	static void pickIcon(SaveYourSearchActivity save, int index) {
		save.findViewById(R.id.save_your_search_image).performClick();
		ViewGroup icons = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_icon_layout);
		// The icon dialog must offer exactly six icons.
		assertEquals(6, icons.getChildCount());
		icons.getChildAt(index).performClick();
	}

	static void saveAs(SaveYourSearchActivity save, String name) {
		((EditText) save.findViewById(R.id.save_your_search_edittext)).setText(name);
		save.findViewById(R.id.save_your_search_save_button).performClick();
	}

	@Test
	public void saveThisSearchStoresNameAndIconAndShowsTheIconOnSearch() {
		SearchActivity search = SearchTest.searchFromHome("Metro", "pizza");
		SaveYourSearchActivity save = openSave(search);
		// The name box starts filled with the current search term.
		assertEquals("pizza", ((EditText) save.findViewById(R.id.save_your_search_edittext)).getText().toString());
		saveAs(save, "pizza");
		// Saving before choosing an icon only shows a toast.
		assertEquals(save.getString(R.string.toast_saving_icon), ShadowToast.getTextOfLatestToast());
		pickIcon(save, 2);
		// Once an icon is picked, the hint text over the image is hidden.
		assertEquals(View.INVISIBLE, save.findViewById(R.id.save_your_search_text).getVisibility());
		saveAs(save, "");
		assertEquals(save.getString(R.string.toast_saving_input_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(save.isFinishing());

		saveAs(save, "pizza");
		assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
		assertTrue(save.isFinishing());
		assertEquals("pizza", preferences().getString("saved_search_term_1", null));
		// The first save goes to slot 1, with the chosen icon's resource id stored as a string.
		assertEquals("" + R.drawable.icon_selector_sub_games, preferences().getString("saved_search_icon_1", null));
		shadowOf(search).receiveResult(new Intent(search, SaveYourSearchActivity.class), Activity.RESULT_OK,
				shadowOf(save).getResultIntent());
		SearchTest.results(search);
		// After the result is handed back, the search header shows the saved icon and name.
		assertEquals(R.drawable.icon_selector_sub_games, SearchTest.headerIcon(search));
		assertEquals("pizza", SearchTest.header(search));

		SaveYourSearchActivity again = openSave(search);
		pickIcon(again, 0);
		saveAs(again, "pizza");
		// Saving a name that already exists is refused, even with a different icon.
		assertEquals(again.getString(R.string.toast_existing_item), ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void aHundredSavedSearchesRefuseAnother() {
		// Fills slots 1 to 100, so any further save is refused with the limit toast.
		for (int slot = 1; slot <= 100; slot++) saved(slot, "term " + slot, R.drawable.icon_selector_sub_gym);
		SaveYourSearchActivity save = openSave(SearchTest.searchFromHome("Metro", "pizza"));
		pickIcon(save, 1);
		saveAs(save, "one more");
		assertEquals(save.getString(R.string.toast_limit_reached), ShadowToast.getTextOfLatestToast());
		assertFalse(save.isFinishing());
	}

	@Test
	public void savedSearchesFollowTheCategoriesOnHomeAndSearchTheirName() {
		for (int slot = 1; slot <= 6; slot++) saved(slot, "saved " + slot, R.drawable.icon_selector_sub_heart);
		saved(7, "grill", R.drawable.icon_selector_sub_chinese);
		HomeActivity home = SearchTest.home("Metro");
		ViewPager pager = home.findViewById(R.id.home_content_viewpager);
		// Seven saved searches give four pages: the last three categories on page 2 are followed
		// by six saved searches, filling its nine cells, and the seventh moves to page 3.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		waitFor(() -> LaunchAndHomeTest.currentGrid(pager).getChildCount() > 0);
		assertEquals(Arrays.asList("Dentists", "Pharmacy", "Emergency", "saved 1", "saved 2", "saved 3", "saved 4", "saved 5",
				"saved 6"), Arrays.asList(LaunchAndHomeTest.pageLabels(home)));
		pager.setCurrentItem(3);
		waitFor(() -> LaunchAndHomeTest.currentGrid(pager).getChildCount() > 0);
		GridView last = LaunchAndHomeTest.currentGrid(pager);
		assertEquals(Arrays.asList("grill"), Arrays.asList(LaunchAndHomeTest.pageLabels(home)));
		ImageButton icon = last.getChildAt(0).findViewById(R.id.home_viewpager_item_layout_image);
		assertEquals(R.drawable.icon_selector_sub_chinese, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Tapping the saved search on the current page runs a search for its name under its own
		// icon.
		SearchActivity search = SearchTest.tapHomeIcon(home, 0);
		assertEquals("grill", SearchTest.header(search));
		assertEquals(R.drawable.icon_selector_sub_chinese, SearchTest.headerIcon(search));
		assertEquals(Arrays.asList("Harbour View Grill"), SearchTest.titles(search));
	}

	static ListView rows(ViewSavedSearchesActivity screen) {
		ListView list = screen.findViewById(R.id.saved_searches_listview);
		// Waits until every adapter item is laid out as a row, since the rows fill in after looper
		// work.
		waitFor(() -> list.getChildCount() == list.getAdapter().getCount());
		return list;
	}

	@Test
	public void manageSavedSearchesRenamesRemovesAndCancels() {
		saved(1, "pizza", R.drawable.icon_selector_sub_games);
		saved(2, "grill", R.drawable.icon_selector_sub_chinese);
		saved(3, "dentists", R.drawable.icon_selector_sub_heart);
		ViewSavedSearchesActivity screen = start(ViewSavedSearchesActivity.class, new Intent());
		ListView list = rows(screen);
		assertEquals(Arrays.asList("pizza", "grill", "dentists"), texts(list));
		assertEquals(R.drawable.icon_selector_sub_chinese, shadowOf(((ImageView) list.getChildAt(1)
				.findViewById(R.id.view_saved_searches_icon)).getDrawable()).getCreatedFromResId());

		list.getChildAt(1).findViewById(R.id.view_saved_searches_remove_button).performClick();
		// Remove deletes the slot from preferences at once; the list drops the row only after a
		// second of looper time.
		assertNull(preferences().getString("saved_search_term_2", null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, rows(screen).getChildCount());

		((EditText) rows(screen).getChildAt(1).findViewById(R.id.view_saved_searches_edittext)).setText("dentist");
		screen.findViewById(R.id.saved_searches_save_button).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("dentist", preferences().getString("saved_search_term_3", null));
		assertEquals("pizza", preferences().getString("saved_search_term_1", null));

		ViewSavedSearchesActivity cancelled = start(ViewSavedSearchesActivity.class, new Intent());
		((EditText) rows(cancelled).getChildAt(0).findViewById(R.id.view_saved_searches_edittext)).setText("pie");
		// Cancel finishes without writing the edited name.
		cancelled.findViewById(R.id.saved_searches_cancel_button).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals("pizza", preferences().getString("saved_search_term_1", null));

		ViewSavedSearchesActivity twice = start(ViewSavedSearchesActivity.class, new Intent());
		View remove = rows(twice).getChildAt(0).findViewById(R.id.view_saved_searches_remove_button);
		remove.performClick();
		// A second click on the same remove button must not delete another entry; only the slot 1
		// search goes and slot 3 is kept.
		remove.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("dentist"), texts(rows(twice)));
		assertEquals("dentist", preferences().getString("saved_search_term_3", null));
	}
}
