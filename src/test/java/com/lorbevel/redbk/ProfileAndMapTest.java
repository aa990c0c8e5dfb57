/*
 * Tests for the business, deal and event profile screens and for the map screen opened from a
 * profile. Each one reaches its screen through the SearchTest helpers. A list row is tapped, the
 * expected request code is checked on the recorded intent, and the activity is started with that
 * intent via next. The activities do not return results to each other here, so each test hands
 * results back with receiveResult to follow a search typed on a profile or map back to the search
 * list.
 */
package com.lorbevel.redbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.lorbevel.redbk.activities.MapActivity;
import com.lorbevel.redbk.activities.ProfileActivity;
import com.lorbevel.redbk.activities.SearchActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileAndMapTest extends AppTest {

	static ProfileActivity open(SearchActivity search, int position) {
		ListView list = search.findViewById(R.id.search_content_listview);
		// Taps the row, then checks the profile was asked for with request code 4 before starting
		// it from the recorded intent.
		shadowOf(list).performItemClick(position);
		IntentForResult request = shadowOf(search).peekNextStartedActivityForResult();
		assertEquals(4, request.requestCode);
		return next(search, ProfileActivity.class);
	}

	static String title(ProfileActivity profile) {
		return ((TextView) profile.findViewById(R.id.profile_content_company_header_title)).getText().toString();
	}

	static String address(ProfileActivity profile) {
		return ((TextView) profile.findViewById(R.id.profile_content_company_header_address)).getText().toString();
	}

	static int logoResource(ProfileActivity profile) {
		// Gives the resource id the header logo drawable was built from, so the test can tell
		// which default icon was chosen.
		return shadowOf(((ImageView) profile.findViewById(R.id.profile_content_company_header_logo)).getDrawable()).getCreatedFromResId();
	}

	static List<String> details(ProfileActivity profile) {
		List<String> all = texts(profile.findViewById(R.id.profile_content_layout));
		// Skips the first two texts in the content layout, so the lists the tests compare start
		// after them.
		return all.subList(2, all.size());
	}

	@Test
	public void businessProfileShowsDetailsCarriersPaymentIconsAndLogo() {
		ProfileActivity profile = open(SearchTest.searchFromHome("Metro", "pizza"), 0);
		assertEquals("Kingston Pizza Co", title(profile));
		assertEquals("12 Knutsford Blvd, New Kingston", address(profile));
		assertEquals(Arrays.asList("Contact Numbers", "Digicel: ", "555-1234", "Lime: ", "557-9876", "Email:",
				" orders@kingstonpizza.example", "Website:", " www.kingstonpizza.example", "Details", "Wood-fired pizza and calzones.",
				"Payment Options", "Opening Hours", "Mon-Sun 11am-11pm"), details(profile));
		// Payment icons show or hide one by one: here cash, MasterCard and Visa are visible and
		// debit is gone.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_payment_options_cash).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.profile_payment_options_debit).getVisibility());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_payment_options_mastercard).getVisibility());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_payment_options_visa).getVisibility());
		ImageView logo = profile.findViewById(R.id.profile_content_company_header_logo);
		// The logo arrives asynchronously in place of a resource drawable, so the test polls until
		// a BitmapDrawable appears.
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
		// Expects the served image to keep its width of 120.
		assertEquals(120, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

		// A search result with no logo shows the misc icon, while a result reached through a home
		// category shows that category's icon.
		assertEquals(R.drawable.icon_basic_misc, logoResource(open(SearchTest.searchFromHome("Metro", "pizza"), 2)));
		ProfileActivity fromCategory = open(SearchTest.tapHomeIcon(SearchTest.home("Metro"), 2), 0);
		assertEquals("Harbour View Grill", title(fromCategory));
		assertEquals(R.drawable.icon_basic_restaurants, logoResource(fromCategory));
	}

	@Test
	public void dealAndEventProfilesShowTitleTimeDetailsAndIcon() {
		ProfileActivity deal = open(SearchTest.tapHomeIcon(SearchTest.home("Metro"), 0), 0);
		// Deal and event titles end with a space, and the address line holds the deal's date or
		// the event's date and time.
		assertEquals("Two-for-one pizza ", title(deal));
		assertEquals("31 Dec 2026", address(deal));
		assertEquals(R.drawable.icon_default_deals, logoResource(deal));
		// Deal profiles hide the whole contact-options row.
		assertEquals(View.GONE, deal.findViewById(R.id.profile_content_options_layout).getVisibility());
		assertEquals(Arrays.asList("Details", "Two-for-one pizza at Kingston Pizza Co.", "Amount", "$1,500", "Location",
				"Kingston Pizza Co", "Contact Numbers", "Digicel: ", "555-1001", "Lime: ", "557-2001"), details(deal));

		ProfileActivity event = open(SearchTest.tapHomeIcon(SearchTest.home("Metro"), 1), 0);
		assertEquals("Jazz on the Lawn ", title(event));
		assertEquals("20 Dec 2026 7:00 PM", address(event));
		assertEquals(R.drawable.icon_default_events, logoResource(event));
		assertEquals(Arrays.asList("Details", "Jazz on the Lawn, all welcome.", "Venue", "Devon House, Kingston",
				"Contact Numbers", "Digicel: ", "556-3001"), details(event));

		ProfileActivity unmarkedDeal = open(SearchTest.tapHomeIcon(SearchTest.home("South"), 0), 1);
		assertEquals("Free car wash with every fill-up", title(unmarkedDeal));
		// A number with no carrier label is shown after a bare ": " label; subList(6, 9) picks out
		// the contact part.
		assertEquals(Arrays.asList("Contact Numbers", ": ", "5551007"), details(unmarkedDeal).subList(6, 9));
		assertEquals("Treasure Beach Regatta", title(open(SearchTest.tapHomeIcon(SearchTest.home("South"), 1), 1)));
	}

	@Test
	public void contactButtonsCallMailAndBrowseAndHideWhenEmpty() {
		ProfileActivity profile = open(SearchTest.searchFromHome("Metro", "pizza"), 0);
		profile.findViewById(R.id.profile_content_options_telephone_image).performClick();
		// The phone button lists "carrier: number" items; choosing the second starts ACTION_CALL
		// with the tel: prefix the test checks, ending in that number.
		assertEquals(Arrays.asList("Digicel: 555-1234", "Lime: 557-9876"), dialogItems());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent call = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertTrue(call.getDataString().startsWith("tel:1-876") && call.getDataString().endsWith("557-9876"));

		profile.findViewById(R.id.profile_content_options_mail_image).performClick();
		assertEquals(Arrays.asList("orders@kingstonpizza.example"), dialogItems());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Mail goes through a chooser wrapping a SENDTO intent whose mailto data is the address
		// alone.
		Intent chooser = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("orders@kingstonpizza.example", mail.getData().getSchemeSpecificPart());

		profile.findViewById(R.id.profile_content_options_website_image).performClick();
		Intent site = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.kingstonpizza.example", site.getDataString());

		ProfileActivity twoSites = open(SearchTest.searchFromHome("Metro", "pizza"), 1);
		twoSites.findViewById(R.id.profile_content_options_website_image).performClick();
		// With two websites a list dialog asks which one to open.
		assertEquals(Arrays.asList("www.uptownpizza.example", "www.uptownpizza-catering.example"), dialogItems());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("http://www.uptownpizza-catering.example", shadowOf(twoSites).getNextStartedActivity().getDataString());

		ProfileActivity secure = open(SearchTest.searchFromHome("Metro", "pharmacy"), 0);
		// Here the numbers label is empty, and an https address keeps its scheme.
		assertEquals(Arrays.asList("Contact Numbers", "", "5554040"), details(secure).subList(0, 3));
		secure.findViewById(R.id.profile_content_options_website_image).performClick();
		assertEquals("https://www.bmpharmacy.example", shadowOf(secure).getNextStartedActivity().getDataString());

		ProfileActivity bare = open(SearchTest.searchFromHome("Metro", "coffee"), 0);
		assertEquals("Quiet Corner Cafe", title(bare));
		for (int id : new int[] { R.id.profile_content_options_telephone_image, R.id.profile_content_options_mail_image,
				R.id.profile_content_options_map_image, R.id.profile_content_options_website_image })
			assertEquals(View.INVISIBLE, bare.findViewById(id).getVisibility());
	}

	static MapActivity openMap(ProfileActivity profile) {
		profile.findViewById(R.id.profile_content_options_map_image).performClick();
		// The map is requested with request code 5.
		assertEquals(5, shadowOf(profile).peekNextStartedActivityForResult().requestCode);
		return next(profile, MapActivity.class);
	}

	static GoogleMap map(MapActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void mapMarksTheGeocodedAddressOrStaysAtItsFirstView() {
		MapActivity known = openMap(open(SearchTest.searchFromHome("Metro", "pizza"), 0));
		GoogleMap map = map(known);
		// The marker appears only after the address is looked up, so the test waits for it; the
		// camera then centres on the point at zoom 15.
		waitFor(() -> map.getMarkers().size() == 1);
		assertEquals("Kingston Pizza Co", map.getMarkers().get(0).getTitle());
		assertEquals(18.0075, map.getCameraPosition().target.latitude, 1e-6);
		assertEquals(-76.7833, map.getCameraPosition().target.longitude, 1e-6);
		assertEquals(15f, map.getCameraPosition().zoom, 0f);

		GoogleMap shop = map(openMap(open(SearchTest.searchFromHome("Metro", "pharmacy"), 0)));
		waitFor(() -> shop.getMarkers().size() == 1);
		assertEquals(18.0123, shop.getCameraPosition().target.latitude, 1e-6);

		MapActivity unknown = openMap(open(SearchTest.searchFromHome("West", "travel"), 0));
		GoogleMap first = map(unknown);
		// Lets any repeated look-up replies land before checking that no marker was added and the
		// camera stays at its first view, zoom 7.5.
		settle(() -> true);
		assertEquals(0, first.getMarkers().size());
		assertEquals(18.15830515274688, first.getCameraPosition().target.latitude, 1e-9);
		assertEquals(7.5f, first.getCameraPosition().zoom, 0f);
	}

	@Test
	public void searchBoxOnProfileAndMapRunsANewSearch() {
		SearchActivity search = SearchTest.searchFromHome("Metro", "pizza");
		ProfileActivity profile = open(search, 0);
		EditText box = profile.findViewById(R.id.profile_edittext_search);
		// An empty search on the profile only shows a toast.
		typeAndEnter(box, "");
		assertEquals(profile.getString(R.string.empty_edittext), ShadowToast.getTextOfLatestToast());
		((Spinner) profile.findViewById(R.id.profile_spinner_region)).setSelection(4);
		typeAndEnter(box, "dentists");
		// A search typed on the profile finishes it with result code 8. The test passes that
		// result to the search screen itself, which then runs the new term in the region picked at
		// spinner index 4, North.
		assertEquals(8, shadowOf(profile).getResultCode());
		assertTrue(profile.isFinishing());
		shadowOf(search).receiveResult(new Intent(search, ProfileActivity.class), 8, shadowOf(profile).getResultIntent());
		SearchTest.results(search);
		assertEquals("North", search.getRegion());
		assertEquals(Arrays.asList("Ocho Rios Dental"), SearchTest.titles(search));

		ProfileActivity second = open(search, 0);
		MapActivity map = openMap(second);
		typeAndEnter(map.findViewById(R.id.map_edittext_search), "");
		assertEquals(map.getString(R.string.empty_edittext), ShadowToast.getTextOfLatestToast());
		((Spinner) map.findViewById(R.id.map_spinner_region)).setSelection(2);
		typeAndEnter(map.findViewById(R.id.map_edittext_search), "hardware");
		// From the map the same result code 8 goes to the profile, which finishes with 8 in turn.
		// That is why two receiveResult hand-offs are needed before the search shows "hardware".
		assertEquals(8, shadowOf(map).getResultCode());
		shadowOf(second).receiveResult(new Intent(second, MapActivity.class), 8, shadowOf(map).getResultIntent());
		assertEquals(8, shadowOf(second).getResultCode());
		assertTrue(second.isFinishing());
		shadowOf(search).receiveResult(new Intent(search, ProfileActivity.class), 8, shadowOf(second).getResultIntent());
		SearchTest.results(search);
		assertEquals("hardware", SearchTest.header(search));
		assertEquals(Arrays.asList("Mandeville Hardware"), SearchTest.titles(search));
	}
}
