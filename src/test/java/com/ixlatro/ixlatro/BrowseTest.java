/*
 * Robolectric tests that drive MainActivity through the brand screens, using JobTest's helpers to
 * wait for screens and conditions, tap rows and read texts. The data they expect holds 11 brands
 * in the start grid plus a twelfth "More Brands" cell, and 13 brands in the full list, with Honda,
 * Nissan, Tata and Toyota at fixed rows.
 */
package com.ixlatro.ixlatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The start, the brand grid, a brand's models and the full brand list. */
public class BrowseTest extends JobTest {

	@Test
	public void startOpensNewCarWithMenuThatHidesSortAndFilter() {
		New_Car newCar = waitForScreen(New_Car.class);
		GridView grid = shown(R.id.carListView);
		waitFor("brands", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
		waitFor("brand names", () -> texts(newCar.getView()).contains("Maruti Suzuki"));

		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Going through onPreparePanel runs the activity's onPrepareOptionsMenu as a real menu
		// opening would, which is where items 0 and 1 get hidden.
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertEquals("Sort", menu.getItem(0).getTitle());
		assertFalse(menu.getItem(0).isVisible());
		assertFalse(menu.getItem(1).isVisible());
		assertEquals("News", menu.getItem(4).getTitle());
		activity.onOptionsItemSelected(menu.getItem(4));
		waitForScreen(News_Fragment.class);
	}

	@Test
	public void brandGridShowsFlagsAndMoreBrandsInTwelfthCell() {
		GridView grid = shown(R.id.carListView);
		waitFor("twelve cells", () -> grid.getChildCount() == 12);
		View first = grid.getChildAt(0);
		assertEquals("Maruti Suzuki", text(first, R.id.carName));
		waitFor("flag", () -> ((ImageView) first.findViewById(R.id.modelImg)).getDrawable() != null);
		assertEquals("More Brands", text(grid.getChildAt(11), R.id.carName1));
		assertEquals(View.GONE, grid.getChildAt(11).findViewById(R.id.modelImg).getVisibility());
		Object shownAdapter = grid.getAdapter();
		// Pause then resume should fetch the brands again; comparing adapter references detects
		// the new fetch even though the count stays 12.
		controller.pause().resume();
		waitFor("brands fetched again", () -> grid.getAdapter() != shownAdapter);
		assertEquals(12, grid.getAdapter().getCount());
	}

	@Test
	public void brandModelsPageWithNextPreviousAndViewDetail() {
		tapRow((GridView) shown(R.id.carListView), 2);
		TextView model = shown(R.id.modelNam);
		waitFor("first model", () -> model.getText().toString().equals("City"));
		assertEquals("Rs. 1020000", text(activity.getWindow().getDecorView(), R.id.modelPric));
		assertEquals("Honda", text(activity.getWindow().getDecorView(), R.id.name));
		ViewPager pager = shown(R.id.viewPager);
		click(activity.findViewById(R.id.nextBtn));
		waitFor("second model", () -> pager.getCurrentItem() == 1 && model.getText().toString().equals("Amaze"));
		click(activity.findViewById(R.id.nextBtn)); // past the last model
		click(activity.findViewById(R.id.previousBtn));
		waitFor("back to the first", () -> pager.getCurrentItem() == 0);
		click(activity.findViewById(R.id.viewDetailBtn));
		Full_Detail detail = waitForScreen(Full_Detail.class);
		// View Detail passes the shown model's id to Full_Detail as "id".
		assertEquals("c04", detail.getArguments().getString("id"));
	}

	@Test
	public void brandWithoutCarsSaysSoAndHeaderLeadsBackToBrands() {
		GridView grid = shown(R.id.carListView);
		// Cell 11 opens the full brand list, where row 12 is a brand with no cars. View Detail
		// then gives a toast instead of a screen, and the top layout leads back to the grid.
		tapRow(grid, 11);
		ListView list = shown(R.id.bList);
		tapRow(list, 12); // Nissan has no cars
		shown(R.id.modelNam);
		click(activity.findViewById(R.id.viewDetailBtn));
		waitFor("toast", () -> "This brands car not available please select another brand."
				.equals(ShadowToast.getTextOfLatestToast()));
		click(activity.findViewById(R.id.toplayout));
		assertNotNull(shown(R.id.carListView));
	}

	@Test
	public void allBrandsFilterByTypedPrefixAndOpenModels() {
		tapRow((GridView) shown(R.id.carListView), 11);
		ListView list = shown(R.id.bList);
		waitFor("all brands", () -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
		((EditText) activity.findViewById(R.id.searchBox)).setText("ta");
		assertEquals(1, list.getAdapter().getCount());
		((EditText) activity.findViewById(R.id.searchBox)).setText("T");
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, 1); // Tata, after Toyota
		TextView model = shown(R.id.modelNam);
		waitFor("Tata's first model", () -> model.getText().toString().equals("Nano"));
		assertTrue(texts(activity.getWindow().getDecorView()).contains("Tata"));
	}
}
