/*
 * Checks the upcoming, popular, latest and news lists, reached from home buttons or the options
 * menu, and that tapping a row opens the screen for that item. PriceTest.titles reads the rows
 * once the list holds exactly the expected count.
 */
package com.ixlatro.ixlatro;

import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/** Upcoming, popular and latest cars, and the news. */
public class ListsTest extends JobTest {

	@Test
	public void upcomingCarsListAndOpenDetail() {
		click(shown(R.id.upcomingBtn));
		ListView list = shown(R.id.upcomingList);
		assertEquals(List.of("Nexon EV", "Kwid", "X1"), PriceTest.titles(list, 3));
		assertEquals("Estimated Price. 1400000", ((HashMap<?, ?>) list.getAdapter().getItem(0)).get("estimate_price"));
		waitFor("picture", () -> ((ImageView) list.getChildAt(0).findViewById(R.id.upcomingCar)).getDrawable() != null);
		tapRow(list, 2);
		// Full_Detail receives the tapped car's id as its "id" argument: row 2, X1, carries "c16".
		assertEquals("c16", waitForScreen(Full_Detail.class).getArguments().getString("id"));
	}

	@Test
	public void popularAndLatestCarsLists() {
		click(shown(R.id.popularBtn));
		// The list's heading is the variantCarName text, found through the list's root view.
		assertEquals("Popular Cars", text(shown(R.id.upcomingList).getRootView(), R.id.variantCarName));
		assertEquals(List.of("Swift", "Alto 800", "i20", "City", "EcoSport"),
				PriceTest.titles((ListView) shown(R.id.upcomingList), 5));
		click(activity.findViewById(R.id.latestBtn));
		waitFor("latest", () -> text(activity.getWindow().getDecorView(), R.id.variantCarName).equals("Latest Cars"));
		// For Latest, the test checks only that five rows arrive.
		PriceTest.titles((ListView) shown(R.id.upcomingList), 5);
	}

	@Test
	public void newsListOpensTheTappedItem() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Options item 4 opens the news, which reuse the upcomingList id.
		activity.onOptionsItemSelected(menu.getItem(4));
		ListView list = shown(R.id.upcomingList);
		waitFor("news", () -> list.getAdapter().getCount() == 3);
		tapRow(list, 1);
		Detail detail = waitForScreen(Detail.class);
		assertEquals("Electric cars get a lower road tax", text(detail.getView(), R.id.titlee));
		assertEquals("2026-11-15", text(detail.getView(), R.id.datee));
		assertEquals("Several states cut the road tax on electric cars, which lowers their on-road prices.",
				text(detail.getView(), R.id.description));
		waitFor("picture", () -> ((ImageView) detail.getView().findViewById(R.id.thumbb)).getDrawable() != null);
	}
}
