/*
 * Drives the search screen end to end under Robolectric. Each test saves a region preference,
 * opens the home screen, and reaches SearchActivity by typing a term or tapping a home icon. It
 * then reads back the header, the list rows, the parish button and the toasts. The static helpers
 * are shared: the other tests call results before reading the list, and call titles or row to
 * build rows straight from the adapter. The expected names and dates match the data the local
 * ListingsServer answers with, so the two must change together.
 */
package com.lorbevel.redbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorbevel.redbk.activities.HomeActivity;
import com.lorbevel.redbk.activities.SearchActivity;
import com.lorbevel.redbk.activities.SetDefaultRegionActivity;
import com.lorbevel.redbk.interfaces.OnResponseCompletedListener;
import com.lorbevel.redbk.managers.NetworkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listings.ListingsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

	/**
	 * commit rather than apply writes the region synchronously, so the value is stored before
	 * startHome launches the home screen that reads it.
	 */
	static HomeActivity home(String region) {
		preferences().edit().putString("saved_region", region).commit();
		return LaunchAndHomeTest.startHome().get();
	}

	/**
	 * Expects the next started activity after Enter to be a SearchActivity and returns it only
	 * once its list shows, so callers can assert at once.
	 */
	static SearchActivity searchFromHome(String region, String term) {
		HomeActivity home = home(region);
		typeAndEnter(home.findViewById(R.id.search_edittext_search), term);
		return results(next(home, SearchActivity.class));
	}

	/** Waits until the search screen shows its answer. */
	static SearchActivity results(SearchActivity search) {
		// The list turning VISIBLE is taken as the sign that the answer has arrived; reading the
		// adapter before that would see no rows or stale ones.
		View list = search.findViewById(R.id.search_content_listview);
		settle(() -> list.getVisibility() == View.VISIBLE);
		return search;
	}

	static View row(SearchActivity search, int position) {
		ListView list = search.findViewById(R.id.search_content_listview);
		// Asking the adapter with a null convertView builds a fresh row for any position,
		// including rows never laid out on screen.
		return list.getAdapter().getView(position, null, list);
	}

	/** The first text of each row of the result list. */
	static List<String> titles(SearchActivity search) {
		ListView list = search.findViewById(R.id.search_content_listview);
		List<String> titles = new ArrayList<String>();
		// The adapter is checked on each pass because it can still be null, for example after a
		// search that found nothing, and then the result is an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			titles.add(texts(row(search, i)).get(0));
		return titles;
	}

	static String header(SearchActivity search) {
		return ((TextView) search.findViewById(R.id.search_content_header_text)).getText().toString();
	}

	static int headerIcon(SearchActivity search) {
		return shadowOf(((ImageView) search.findViewById(R.id.search_content_header_logo)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the icon at the position of the home pager's current page. */
	static SearchActivity tapHomeIcon(HomeActivity home, int position) {
		// The position is a child index within the grid of the pager's current page only: on the
		// home screens used here 0 opens Deals, 1 Events and 3 Pizza.
		LaunchAndHomeTest.currentGrid(home.findViewById(R.id.home_content_viewpager)).getChildAt(position)
				.findViewById(R.id.home_viewpager_item_layout_image).performClick();
		return results(next(home, SearchActivity.class));
	}

	@Test
	public void termFromHomeListsMatchesOfTheRegion() {
		HomeActivity home = home("Metro");
		// A term of only spaces counts as empty: the home screen shows the empty_edittext toast
		// and starts no activity.
		typeAndEnter(home.findViewById(R.id.search_edittext_search), "  ");
		assertEquals(home.getString(R.string.empty_edittext), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		typeAndEnter(home.findViewById(R.id.search_edittext_search), "pizza");
		SearchActivity search = results(next(home, SearchActivity.class));
		assertEquals("pizza", header(search));
		// Harbour View Grill is listed without "pizza" in its name because the server matches the
		// term against the name, the description and the category name together.
		assertEquals(Arrays.asList("Kingston Pizza Co", "Uptown Pizza", "Harbour View Grill"), titles(search));
		View first = row(search, 0);
		assertEquals(Arrays.asList("Kingston Pizza Co", "12 Knutsford Blvd, New Kingston", "555-1234"), texts(first));
		ImageView logo = first.findViewById(R.id.search_content_list_item_logo);
		// The logo is loaded after the row is built, so the test waits until the drawable becomes
		// a bitmap before it checks the width of at most 70.
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
		assertTrue(((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() <= 70);
		ImageView noLogo = row(search, 2).findViewById(R.id.search_content_list_item_logo);
		// The third row has no logo of its own, so it keeps the default drawable from resources.
		assertEquals(R.drawable.search_item_logo_default, shadowOf(noLogo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchScreenBoxSearchesAgain() {
		SearchActivity search = searchFromHome("Metro", "pizza");
		EditText box = search.findViewById(R.id.search_edittext_search);
		typeAndEnter(box, "");
		assertEquals(search.getString(R.string.empty_edittext), ShadowToast.getTextOfLatestToast());
		// The slash in "24/7" has to reach the server as part of one path segment, since the
		// server splits the raw path on "/" before decoding; one hit shows that the term arrived
		// whole.
		typeAndEnter(box, "24/7");
		assertEquals(Arrays.asList("Blue Mountain Pharmacy"), titles(results(search)));
		typeAndEnter(box, "Pharmacy");
		// results is called again on the same activity, so the header checks that follow read the
		// new answer.
		results(search);
		assertEquals("Pharmacy", header(search));
		assertEquals(R.drawable.icon_basic_misc, headerIcon(search));
		assertEquals(Arrays.asList("Blue Mountain Pharmacy"), titles(search));
	}

	@Test
	public void categoryIconListsThatCategoryUnderItsIconAndName() {
		SearchActivity search = tapHomeIcon(home("Metro"), 3);
		assertEquals("Pizza", header(search));
		assertEquals(R.drawable.icon_basic_pizza, headerIcon(search));
		// Listing by category drops Harbour View Grill, which the free-text search for "pizza"
		// found.
		assertEquals(Arrays.asList("Kingston Pizza Co", "Uptown Pizza"), titles(search));
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_content_header_options_toggle).getVisibility());
	}

	@Test
	public void dealsAndEventsListTitlesAndDatesWithoutParishButton() {
		SearchActivity deals = tapHomeIcon(home("West"), 0);
		assertEquals("Deals", header(deals));
		// The titles carry a trailing space and must match exactly, and the second text of a deal
		// row is its date.
		assertEquals(Arrays.asList("Free airport transfer ", "31 Dec 2026"), texts(row(deals, 0)));
		assertEquals(1, titles(deals).size());
		// INVISIBLE rather than GONE: the parish button keeps its place in the header but cannot
		// be seen on deal and event lists.
		assertEquals(View.INVISIBLE, deals.findViewById(R.id.search_content_header_options_toggle).getVisibility());

		SearchActivity events = tapHomeIcon(home("Metro"), 1);
		assertEquals("Events", header(events));
		assertEquals(Arrays.asList("Jazz on the Lawn ", "Christmas Market "), titles(events));
		assertEquals("20 Dec 2026 7:00 PM", texts(row(events, 0)).get(1));
		assertEquals(View.INVISIBLE, events.findViewById(R.id.search_content_header_options_toggle).getVisibility());

		assertEquals(Arrays.asList("Fill up and win ", "Free car wash with every fill-up"), titles(tapHomeIcon(home("South"), 0)));
		assertEquals(Arrays.asList("Fish Fry ", "Treasure Beach Regatta"), titles(tapHomeIcon(home("South"), 1)));
	}

	static void chooseParish(SearchActivity search, String parish) {
		search.findViewById(R.id.search_content_header_options_toggle).performClick();
		// The parish must be one of the dialog's items, because its index in dialogItems() is the
		// item that is clicked.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(dialogItems().indexOf(parish));
		results(search);
	}

	@Test
	public void parishButtonListsTheRegionsParishesAndFilters() {
		SearchActivity search = searchFromHome("Metro", "pizza");
		search.findViewById(R.id.search_content_header_options_toggle).performClick();
		assertEquals(Arrays.asList("Kingston", "St. Andrew", "St. Thomas"), dialogItems());
		// Dismissing it leaves chooseParish to open and click a new dialog, which
		// getLatestAlertDialog then returns.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		chooseParish(search, "St. Andrew");
		assertEquals("St. Andrew", ((Button) search.findViewById(R.id.search_content_header_options_toggle)).getText().toString());
		assertEquals(Arrays.asList("Uptown Pizza"), titles(search));
		chooseParish(search, "Kingston");
		// Kingston keeps the two Metro matches that are in that parish, out of the three that the
		// unfiltered search found.
		assertEquals(Arrays.asList("Kingston Pizza Co", "Harbour View Grill"), titles(search));
	}

	@Test
	public void changingTheRegionAsksAgainAndResetsTheParish() {
		SearchActivity search = searchFromHome("Metro", "pizza");
		chooseParish(search, "Kingston");
		((Spinner) search.findViewById(R.id.search_spinner_region)).setSelection(3);
		results(search);
		assertEquals("West", search.getRegion());
		assertEquals("Parish", ((Button) search.findViewById(R.id.search_content_header_options_toggle)).getText().toString());
		assertEquals(Arrays.asList("Montego Pizza House"), titles(search));
	}

	@Test
	public void nothingFoundNoNetworkAndUnreachableServerEachTellTheUser() throws Exception {
		SearchActivity search = searchFromHome("Metro", "submarine");
		assertEquals(search.getString(R.string.toast_no_results_found), ShadowToast.getTextOfLatestToast());
		assertEquals(0, titles(search).size());

		// The active network is kept here so that it can be restored after the no-network check
		// and the searches that follow can still connect.
		ConnectivityManager connectivity = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		typeAndEnter(search.findViewById(R.id.search_edittext_search), "pizza");
		assertEquals(search.getString(R.string.toast_no_network_connected), ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);

		SearchActivity offline = searchFromHome("Metro", "pizza");
		// With the server stopped, a search shows two toasts, the connection error and then "no
		// results", and leaves the list empty.
		ListingsServer.stop();
		try {
			// Clearing earlier toasts makes shownToastCount count only the toasts of this failing
			// search.
			ShadowToast.reset();
			typeAndEnter(offline.findViewById(R.id.search_edittext_search), "pizza");
			results(offline);
		} finally {
			// The server is restarted even when the block throws; stop cleared the running server,
			// so start opens a new one for the tests that follow.
			ListingsServer.start();
		}
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("Connection refused"));
		assertEquals(offline.getString(R.string.toast_no_results_found), ShadowToast.getTextOfLatestToast());
		assertEquals(0, titles(offline).size());

		// The list is final so that the listener can add to it; waitFor then polls until one of
		// the callbacks has arrived.
		final List<String> answers = new ArrayList<String>();
		// "api/none" has only two path parts, so the server answers it with a 404, which has to
		// reach the listener as a connection error that names 404.
		NetworkManager.getInstance().sendTempRequest("http://www.listings.example/api/none", new OnResponseCompletedListener() {
			public void OnNetworkConnectionLaunches() {}
			public void OnResponseCompleted(String result) { answers.add("response: " + result); }
			public void OnConnectionError(String message) { answers.add("error: " + message); }
			public void OnCompleted() {}
		});
		waitFor(() -> !answers.isEmpty());
		assertTrue(answers.get(0), answers.get(0).startsWith("error: ") && answers.get(0).contains("404"));
	}

	@Test
	public void menuRegionItemMovesTheSpinnerToTheSavedRegionAndAsksAgain() {
		SearchActivity search = searchFromHome("Metro", "pizza");
		search.findViewById(R.id.search_layout_menu_button).performClick();
		ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_content_layout);
		assertEquals(Arrays.asList(search.getResources().getStringArray(R.array.menu_strings_search)), texts(rows));
		// The first menu row is the region item, and clicking it starts SetDefaultRegionActivity
		// for a result.
		rows.getChildAt(0).performClick();

		IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
		assertNotNull(request);
		assertEquals(SetDefaultRegionActivity.class.getName(), request.intent.getComponent().getClassName());
		// Robolectric records the started activity without running it, so the test starts it with
		// the same intent and picks West there.
		SetDefaultRegionActivity regions = start(SetDefaultRegionActivity.class, request.intent);
		regions.findViewById(R.id.set_default_region_radio_west).performClick();
		regions.findViewById(R.id.set_default_region_save_button).performClick();
		// Passing the region screen's result code and intent back to the search screen stands for
		// the return to it; the search then reruns for West.
		shadowOf(search).receiveResult(request.intent, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
		results(search);
		assertEquals("West", search.getRegion());
		assertEquals(Arrays.asList("Montego Pizza House"), titles(search));
		assertEquals(Activity.RESULT_OK, shadowOf(regions).getResultCode());
	}
}
