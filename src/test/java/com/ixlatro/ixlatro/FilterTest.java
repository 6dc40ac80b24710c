package com.ixlatro.ixlatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The Filter screen posts the chosen values and lists the matching cars. */
public class FilterTest extends JobTest {

	ExpandableListView groups;

	@Before
	public void openFilter() {
		// The adapter keeps brand, fuel and transmission in static fields, across screens.
		ExpandableListAdapter1.brandName = ExpandableListAdapter1.fuelType = ExpandableListAdapter1.transmission = null;
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.getItem(1));
		waitForScreen(Filter.class);
		groups = shown(R.id.priceExpandableList);
	}

	/** The row of a group's child, expanded and scrolled into view. */
	View child(int group, int child) {
		groups.expandGroup(group);
		int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		groups.setSelection(flat);
		waitFor("child " + child + " of group " + group, () -> !groups.isLayoutRequested()
				&& groups.getChildAt(flat - groups.getFirstVisiblePosition()) != null);
		return groups.getChildAt(flat - groups.getFirstVisiblePosition());
	}

	void tapChild(int group, int child) {
		tapChild(group, child, 1);
	}

	/** Taps the row times over, with no layout between the taps. */
	void tapChild(int group, int child, int times) {
		View row = child(group, child);
		for (int i = 0; i < times; i++)
			groups.performItemClick(row, groups.getPositionForView(row), child);
		idle();
	}

	List<String> applyAndList(int count) {
		click(activity.findViewById(R.id.applyBtn));
		waitForScreen(By_Price_Matching_Cars.class);
		return PriceTest.titles((ListView) shown(R.id.listView1), count);
	}

	@Test
	public void priceAndFuelListTheMatchingCars() {
		tapChild(0, 1); // 3 Lac - 5 Lac
		click(child(2, 0).findViewById(R.id.layoutt4)); // LPG
		assertEquals(List.of("Beat"), applyAndList(1));
	}

	@Test
	public void brandTransmissionAndFeatureNarrowDownNoMatchSaysSoAndResetClears() {
		GridView brands = (GridView) child(1, 0).findViewById(R.id.carListView);
		waitFor("brand cells", () -> texts(brands).containsAll(List.of("Mahindra", "MORE BRAND")));
		tapRow(brands, 2); // Honda
		View honda = brands.getChildAt(2);
		assertNotEquals(Color.WHITE, ((ColorDrawable) honda.getBackground()).getColor());
		tapRow(brands, 2);
		assertEquals(Color.WHITE, ((ColorDrawable) honda.getBackground()).getColor());
		click(child(4, 0).findViewById(R.id.automaticType));
		tapChild(7, 1); // Parking Sensors
		assertEquals(List.of("City"), applyAndList(1));

		openFilter();
		tapChild(5, 0); // 2 Seater
		click(activity.findViewById(R.id.applyBtn));
		waitFor("no result", () -> "No Result Found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Filter.class, screen().getClass());
		click(activity.findViewById(R.id.resetBtn));
		tapChild(0, 1); // 3 Lac - 5 Lac
		assertEquals(List.of("Alto 800", "Beat", "Kwid"), applyAndList(3));
	}

	@Test
	public void uncheckedRowsAreNotSentAndAboveOneCroreIsARange() {
		tapChild(7, 1, 2); // Parking Sensors, checked and unchecked
		tapChild(3, 0, 2); // Under 10 Kmpl, checked and unchecked
		tapChild(0, 0); // 1 Lac - 3 Lac
		assertEquals(List.of("Alto 800", "Nano"), applyAndList(2));

		openFilter();
		tapChild(0, 7); // Above 1 Crore
		assertEquals(List.of("A8"), applyAndList(1));
	}
}
