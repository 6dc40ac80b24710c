/*
 * Robolectric tests of the compare flow, each starting on CompareCar by choosing menu item 3. pick
 * fills one slot by walking the shared brand, model and variant lists in R.id.bList. rows reads
 * each row of a result group as "label: left | right", where a shown text is used as is and an
 * icon reads "yes" or "no".
 */
package com.ixlatro.ixlatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Pick two cars and compare them. */
public class CompareTest extends JobTest {

	@Before
	public void openCompare() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.getItem(3));
		waitForScreen(CompareCar.class);
	}

	/** Picks brand, model and variant rows for a slot, the brand after typing a search. */
	void pick(int slot, String search, int brand, int model, int variant) {
		click(shown(slot));
		ListView list = shown(R.id.bList);
		waitFor("brands", () -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
		((EditText) activity.findViewById(R.id.searchBox)).setText(search);
		tapRow(list, brand);
		TextView header = shown(R.id.variantCarName);
		waitFor("models", () -> header.getText().toString().startsWith("Select Model Of"));
		waitFor("model list", () -> list.getAdapter().getItem(0).toString().contains("_id="));
		tapRow(list, model);
		waitFor("variants", () -> header.getText().toString().startsWith("Select Variant Of")
				&& list.getAdapter().getItem(0).toString().contains("variant_id"));
		tapRow(list, variant);
		waitForScreen(CompareCar.class);
	}

	/** Each row of a group of a compare tab: its label with the left and right texts or icons. */
	static List<String> rows(ExpandableListView list, int group) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getChildrenCount(group); i++) {
			// Passing null as convertView inflates a fresh row for each child, so every row can be
			// read without scrolling.
			View row = adapter.getChildView(group, i, false, null, list);
			rows.add(text(row, R.id.centreTxt) + ": " + side(row, R.id.leftTxt, R.id.leftImg) + " | "
					+ side(row, R.id.rightTxt, R.id.rightImg));
		}
		return rows;
	}

	static String side(View row, int text, int icon) {
		// In the overview, group 0 rows show texts and group 1 rows show icons; this picks
		// whichever side is visible.
		if (row.findViewById(text).getVisibility() == View.VISIBLE)
			return text(row, text);
		// The resource id the drawable was created from; anything other than the success icon
		// reads "no".
		int shown = org.robolectric.Shadows.shadowOf(((ImageView) row.findViewById(icon)).getDrawable())
				.getCreatedFromResId();
		return shown == R.drawable.success ? "yes" : "no";
	}

	@Test
	public void compareTwoPickedCarsInOverviewAndFeaturesWithStickyNames() {
		// Slot 1, no search, brand row 2 (Honda), model 0, variant 0 gives City SV. With one car
		// picked, the compare button btn2 is still invisible.
		pick(R.id.relativeLayout1, "", 2, 0, 0); // Honda City SV
		View compare = screen().getView();
		assertEquals("City SV", text(compare, R.id.compareCArName1));
		assertEquals("Rs. 1020000", text(compare, R.id.price1));
		assertEquals(View.INVISIBLE, compare.findViewById(R.id.selectCAr1).getVisibility());
		assertEquals(View.INVISIBLE, compare.findViewById(R.id.btn2).getVisibility());
		// Typing "hy" leaves Hyundai at row 0; variant row 1 is Asta AT.
		pick(R.id.relativeLayout2, "hy", 0, 0, 1); // Hyundai i20 Asta AT
		assertNotNull(((ImageView) screen().getView().findViewById(R.id.compareCar2)).getDrawable());
		click(shown(R.id.btn2));

		Compare_Result result = waitForScreen(Compare_Result.class);
		assertEquals("i20 Asta AT", text(result.getView(), R.id.compareCArName2));
		ExpandableListView overview = shown(R.id.listView1);
		waitFor("overview", () -> overview.getExpandableListAdapter() != null);
		List<String> specs = rows(overview, 0);
		assertEquals("Fuel Type: Petrol | Petrol", specs.get(0));
		assertEquals("Engine(cc): 1497 | 1396", specs.get(1));
		assertEquals("Ex-Showroom Price: 1020000 | 620000", specs.get(8));
		List<String> safety = rows(overview, 1);
		// "no | yes" means the first car's icon is delete and the second's is success.
		assertEquals("Adjustable Seats: no | yes", safety.get(0));
		assertEquals("Ebd: yes | yes", safety.get(3));

		((FragmentTabHost) result.getView().findViewById(R.id.tabhost)).setCurrentTabByTag("tag2");
		idle();
		ExpandableListView features = shown(R.id.featurList);
		waitFor("features", () -> features.getExpandableListAdapter() != null);
		assertEquals("Heater: yes | yes", rows(features, 0).get(0));
		assertEquals("Alloy Wheels: no | yes", rows(features, 1).get(8));
		((FragmentTabHost) result.getView().findViewById(R.id.tabhost)).setCurrentTabByTag("tag1");
		idle();
		ExpandableListView overviewAgain = shown(R.id.listView1);
		waitFor("overview again", () -> overviewAgain.getExpandableListAdapter() != null);
		assertEquals(specs, rows(overviewAgain, 0));

		// The sticky name bar is hidden near the top, shown once the scroll reaches 300 and hidden
		// again at 100, so its threshold lies between those two values.
		View names = result.getView().findViewById(R.id.retll);
		assertEquals(View.GONE, names.getVisibility());
		result.getView().findViewById(R.id.scroll).scrollTo(0, 300);
		assertEquals(View.VISIBLE, names.getVisibility());
		assertEquals("City SV", text(names, R.id.redName));
		result.getView().findViewById(R.id.scroll).scrollTo(0, 100);
		assertEquals(View.GONE, names.getVisibility());
	}

	@Test
	public void brandWithoutModelsOrModelWithoutVariantsSaysSo() {
		click(shown(R.id.relativeLayout1));
		ListView list = shown(R.id.bList);
		tapRow(list, 12); // Nissan
		waitFor("toast", () -> "Please select another brand".equals(ShadowToast.getTextOfLatestToast()));
		tapRow(list, 10); // Audi
		waitFor("models", () -> list.getAdapter().getCount() == 2 && list.getAdapter().getItem(1).toString().contains("Q7"));
		tapRow(list, 1); // Q7 has no variants
		waitFor("toast", () -> "Please select another car".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) activity.findViewById(R.id.searchBox)).setText("q");
		// After that toast the model list stays on screen, so the search box now filters models:
		// "q" leaves only Q7.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().contains("Q7"));
	}
}
