/*
 * Checks the By Price tab. Checking price-range rows updates an "N Cars Found" count. View Cars
 * opens By_Price_Matching_Cars, which keeps the joined range in its static minPrice and maxPrice.
 * The sort dialog reorders that list. openByPrice waits for the home brand grid, taps the tab and
 * returns the range list. waitForCount polls the count text until it matches. titles is shared
 * with the other tests.
 */
package com.ixlatro.ixlatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cars by price range, and sorting them. */
public class PriceTest extends JobTest {

	ListView openByPrice() {
		// Waiting for the brand grid makes sure the home screen is laid out before the tab is
		// tapped.
		shown(R.id.carListView);
		// The click goes to tab2's parent, the tab indicator, where a tap selects the tab.
		click((View) shown(R.id.tab2).getParent());
		return shown(R.id.priceList);
	}

	void waitForCount(String count) {
		TextView total = shown(R.id.centrreTxt);
		waitFor(count, () -> total.getText().toString().equals(count));
	}

	/** The titles of the rows the list shows, once it shows count of them. */
	static List<String> titles(ListView list, int count) {
		// The count must match exactly, so a list with more rows keeps the wait going until it
		// fails with "waited for N rows".
		waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < count; i++)
			titles.add(((HashMap<?, ?>) list.getAdapter().getItem(i)).get("title").toString());
		return titles;
	}

	@Test
	public void checkedRangesCountCarsAndViewCarsListsThem() {
		ListView prices = openByPrice();
		click(activity.findViewById(R.id.viewCarBtn));
		// With no range checked, View Cars only shows a toast and stays on the screen.
		assertEquals("Please select at least one value", ShadowToast.getTextOfLatestToast());
		tapRow(prices, 0);
		waitForCount("2 Cars Found");
		tapRow(prices, 1);
		waitForCount("6 Cars Found");
		// Unchecking row 0 leaves row 1 alone, which has 4 cars: 6 minus row 0's 2.
		tapRow(prices, 0);
		waitForCount("4 Cars Found");
		click(activity.findViewById(R.id.viewCarBtn));
		ListView cars = shown(R.id.listView1);
		assertEquals(4, titles(cars, 4).size());
		assertTrue(titles(cars, 4).contains("Kwid"));
		tapRow(cars, 0);
		waitForScreen(Full_Detail.class);
	}

	@Test
	public void rangesCheckedFromTheTopJoinIntoOneRange() {
		ListView prices = openByPrice();
		tapRow(prices, 0);
		waitForCount("2 Cars Found");
		tapRow(prices, 1);
		waitForCount("6 Cars Found");
		click(activity.findViewById(R.id.viewCarBtn));
		assertEquals(6, titles((ListView) shown(R.id.listView1), 6).size());
		// Adjacent rows 0 and 1, checked from the top, join into one range, 100000 to 500000.
		assertEquals("100000", By_Price_Matching_Cars.minPrice);
		assertEquals("500000", By_Price_Matching_Cars.maxPrice);
	}

	@Test
	public void aLowAndAHighRangeReachNoHigherThanTheHighOne() {
		ListView prices = openByPrice();
		tapRow(prices, 0);
		waitForCount("2 Cars Found");
		tapRow(prices, 5);
		waitForCount("4 Cars Found");
		click(activity.findViewById(R.id.viewCarBtn));
		// With rows 0 and 5 checked, the top of the range is row 5's upper end.
		assertEquals("5000000", By_Price_Matching_Cars.maxPrice);
		ListView cars = shown(R.id.listView1);
		waitFor("cars up to 50 Lac", () -> cars.getAdapter() != null);
		// The list is read at whatever count it holds. The range includes Fortuner and does not
		// include XF.
		assertTrue(titles(cars, cars.getAdapter().getCount()).contains("Fortuner"));
		assertFalse(titles(cars, cars.getAdapter().getCount()).contains("XF"));
	}

	@Test
	public void aLowRangeAndFiveToTenLacReachTenLac() {
		ListView prices = openByPrice();
		tapRow(prices, 0);
		waitForCount("2 Cars Found");
		tapRow(prices, 3);
		waitForCount("10 Cars Found");
		click(activity.findViewById(R.id.viewCarBtn));
		assertEquals("100000", By_Price_Matching_Cars.minPrice);
		// Rows 0 and 3 give the range 100000 to 1000000.
		assertEquals("1000000", By_Price_Matching_Cars.maxPrice);
	}

	@Test
	@Config(qualifiers = "h360dp")
	public void aboveOneCroreIsARangeAndAnUncheckedRowIsNoChoice() {
		ListView prices = openByPrice();
		tapRow(prices, 0);
		waitForCount("2 Cars Found");
		// Tapping row 0 again unchecks it, and an unchecked row counts as no choice.
		tapRow(prices, 0);
		waitForCount("0 Cars Found");
		click(activity.findViewById(R.id.viewCarBtn));
		assertEquals("Please select at least one value", ShadowToast.getTextOfLatestToast());
		tapRow(prices, 7);
		waitForCount("1 Cars Found");
		assertTrue("the list scrolled", prices.getFirstVisiblePosition() > 0);
		click(activity.findViewById(R.id.viewCarBtn));
		assertEquals(List.of("A8"), titles((ListView) shown(R.id.listView1), 1));
		// Row 7, Above 1 Crore, becomes a range starting at 10000000.
		assertEquals("10000000", By_Price_Matching_Cars.minPrice);
	}

	@Test
	public void sortActionFlipsPriceMileageAndCcOrder() {
		ListView prices = openByPrice();
		tapRow(prices, 1);
		waitForCount("4 Cars Found");
		click(activity.findViewById(R.id.viewCarBtn));
		ListView cars = shown(R.id.listView1);
		titles(cars, 4);

		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// onPreparePanel lets the activity set item visibility. Both items are visible once the
		// car list is shown.
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertTrue(menu.getItem(0).isVisible() && menu.getItem(1).isVisible());

		sortBy(menu, R.id.layoutt1);
		// The reordered rows arrive asynchronously, so titles is polled until the order matches.
		waitFor("price low to high", () -> titles(cars, 4).equals(List.of("Kwid", "Alto 800", "Beat", "Beat")));
		assertEquals("Price(Low to High)", text(activity.getWindow().getDecorView(), R.id.lowToHigh));
		// Choosing price a second time flips the order to high to low and changes the label.
		sortBy(menu, R.id.layoutt1);
		waitFor("price high to low", () -> titles(cars, 4).equals(List.of("Beat", "Beat", "Alto 800", "Kwid")));
		assertEquals("Price(High to Low)", text(activity.getWindow().getDecorView(), R.id.lowToHigh));
		sortBy(menu, R.id.layoutt2);
		waitFor("mileage low to high", () -> titles(cars, 4).equals(List.of("Beat", "Beat", "Kwid", "Alto 800")));
		sortBy(menu, R.id.layoutt3);
		// Only the first two rows are checked for cc low to high.
		waitFor("cc low to high", () -> titles(cars, 4).subList(0, 2).equals(List.of("Alto 800", "Kwid")));
		sortBy(menu, R.id.layoutt3);
		waitFor("cc high to low", () -> titles(cars, 4).subList(2, 4).equals(List.of("Kwid", "Alto 800")));
		assertEquals("CC(High to Low)", text(activity.getWindow().getDecorView(), R.id.lowToHigh2));
	}

	void sortBy(Menu menu, int row) {
		// Options item 0 opens the sort dialog. It is taken as the latest dialog, and its row is
		// clicked by id.
		activity.onOptionsItemSelected(menu.getItem(0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(row));
	}
}
