/*
 * Drives a popular car's detail screen and each screen it opens (on-road price, features,
 * specification, variant detail, pictures) and checks what they show. openDetail reaches
 * Full_Detail through the Popular list and waits until the variant list has an adapter. more opens
 * a More dialog, checks its labels in order and taps one by index. rows turns a
 * specification-style list into "label: value" strings. The pictures test steps the main looper by
 * hand so it can check each 3D frame the view shows.
 */
package com.ixlatro.ixlatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A car's detail and the screens it opens. */
public class DetailTest extends JobTest {

	/** Opens the detail of a popular car, once its variants are listed. */
	Full_Detail openDetail(int row) {
		// The Popular list reuses the upcomingList id, so the row is tapped in that list.
		click(shown(R.id.popularBtn));
		tapRow((ListView) shown(R.id.upcomingList), row);
		Full_Detail detail = waitForScreen(Full_Detail.class);
		ListView variants = shown(R.id.variantList);
		// The variant adapter is set only after the detail loads, so callers can use variantList
		// or the More button without waiting again.
		waitFor("variants", () -> variants.getAdapter() != null);
		return detail;
	}

	/** Taps an item of the More dialog, whose items are the given labels. */
	void more(int button, List<String> items, int item) {
		click(activity.findViewById(button));
		// The dialog comes from ShadowDialog.getLatestDialog, so the lookup must follow the click
		// that opens it, before any other dialog is shown.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dilogList);
		List<String> shownItems = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shownItems.add((String) list.getAdapter().getItem(i));
		// Comparing the whole list also checks the order, which keeps item indices in line with
		// the labels.
		assertEquals(items, shownItems);
		tapRow(list, item);
	}

	/**
	 * Indices passed to more for Full_Detail's dialog: 0 opens Price, 1 Features, 2 Specification,
	 * 3 Pictures.
	 */
	static final List<String> DETAIL_MORE = List.of("Price", "Features", "Specification", "Pictures");

	/** The label and value, or label and icon, of each row the specification list shows. */
	List<String> rows(Specification screen) {
		ListView list = shown(R.id.specList);
		waitFor("rows", () -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is a map holding "label", "value" and "icon".
			HashMap<?, ?> row = (HashMap<?, ?>) list.getAdapter().getItem(i);
			int icon = (Integer) row.get("icon");
			// An icon of 0 marks a text row that shows its value; the success drawable shows "yes"
			// and any other icon "no". For example, a Heater row with the success icon gives
			// "Heater: yes".
			rows.add(row.get("label") + ": " + (icon == 0 ? row.get("value") : icon == R.drawable.success ? "yes" : "no"));
		}
		return rows;
	}

	@Test
	public void carDetailShowsTheCarAndItsVariants() {
		// Row 3 of the Popular list is City (see ListsTest's popular order).
		View view = openDetail(3).getView();
		assertEquals("City", text(view, R.id.cmodelname));
		assertEquals("Rs. 1020000", text(view, R.id.carPrice));
		assertEquals("Color(Silver)", text(view, R.id.carShowroom));
		assertNotNull(((ImageView) view.findViewById(R.id.modelImage)).getDrawable());
		ListView variants = (ListView) view.findViewById(R.id.variantList);
		assertEquals(3, variants.getAdapter().getCount());
		HashMap<?, ?> first = (HashMap<?, ?>) variants.getAdapter().getItem(0);
		assertEquals("SV", first.get("variant"));
		assertEquals("1497, 17.8, Petrol, Manual", first.get("features"));
		assertEquals("Rs. 1020000", first.get("price"));
		// Item 0, Price, opens OnRoadPrice for the same car.
		more(R.id.moreDialog1, DETAIL_MORE, 0);
		assertEquals("City", text(waitForScreen(OnRoadPrice.class).getView(), R.id.cmodelname));
	}

	@Test
	public void onRoadPriceShowsNamePictureAndPrice() {
		// Row 0 is Swift.
		openDetail(0);
		click(activity.findViewById(R.id.onRoadPriceBtn));
		View view = waitForScreen(OnRoadPrice.class).getView();
		assertEquals("Swift", text(view, R.id.cmodelname));
		assertEquals("Rs. 520000", text(view, R.id.carPrice));
		// The picture loads asynchronously, so it is polled for rather than asserted once.
		waitFor("picture", () -> ((ImageView) view.findViewById(R.id.modelImg)).getDrawable() != null);
	}

	@Test
	public void featuresOfTheFirstVariant() {
		openDetail(3);
		more(R.id.moreDialog1, DETAIL_MORE, 1);
		List<String> rows = rows(waitForScreen(Feature_Activity.class));
		// 48 feature rows are shown for the first variant, SV.
		assertEquals(48, rows.size());
		assertTrue(rows.contains("Heater: yes"));
		assertTrue(rows.contains("Alloy Wheels: no"));
		assertTrue(rows.contains("Power Windows-Front: yes"));
		assertEquals("SV", text(activity.getWindow().getDecorView(), R.id.variantName));
	}

	@Test
	public void specificationOfTheFirstVariant() {
		openDetail(3);
		more(R.id.moreDialog1, DETAIL_MORE, 2);
		// An exact list checks the order and that no extra row is shown. Every row here has icon
		// 0, so each shows its value.
		assertEquals(List.of("Fuel Type: Petrol", "Engine(cc): 1497", "Max Power: 117 bhp", "Max Torque: 145 Nm",
				"Transmission: Manual", "Mileage-City(kmpl): 13.5", "Mileage-Highway(kmpl): 17.8", "Seating: 5",
				"Ex-Showroom Price: 1020000", "Fuel Tank Capacity: 40"), rows(waitForScreen(Specification.class)));
	}

	@Test
	public void tappedVariantShowsItsDetail() {
		openDetail(3);
		// Row 1 of the variant list is the second variant, VX CVT.
		tapRow((ListView) activity.findViewById(R.id.variantList), 1);
		List<String> rows = rows(waitForScreen(Varint_Detail.class));
		assertTrue(rows.contains("Transmission: Automatic"));
		// screen() is now the Varint_Detail just waited for.
		View view = screen().getView();
		assertEquals("VX CVT", text(view, R.id.variantName));
		assertEquals("City", text(view, R.id.variantCarName));
		assertEquals("Rs. 1350000", text(view, R.id.varPrice));
	}

	Bitmap frame(ImageView view) {
		// assertSame compares identity, so each check needs the view to show the very Bitmap held
		// in bitmapArray.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	void swipe(View view, float from, float to) {
		// Only DOWN and UP are sent, with no MOVE, both at y 10. The swipe is judged from the two
		// x values alone.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
	}

	@Test
	public void picturesInGridsSlidesAndA3dViewThatPlaysAndTurns() {
		openDetail(3);
		more(R.id.moreDialog1, DETAIL_MORE, 3);
		Picture_View pictures = waitForScreen(Picture_View.class);
		GridView exterior = shown(R.id.pictureGrid);
		GridView interior = shown(R.id.pictureGrid1);
		// The exterior grid shows 3 pictures and the interior grid 2.
		waitFor("grids", () -> exterior.getChildCount() == 3 && interior.getChildCount() == 2);
		waitFor("grid picture", () -> ((ImageView) exterior.getChildAt(0)).getDrawable() != null);
		click(activity.findViewById(R.id.slideTxt));
		// The slide pager has one page per exterior picture.
		assertEquals(3, ((ViewPager) shown(R.id.viewPagerr)).getAdapter().getCount());

		ImageView turning = shown(R.id.imageView);
		waitFor("3D view", () -> turning.getVisibility() == View.VISIBLE);
		// The 3D view has four frames, indices 0 to 3.
		assertEquals(4, pictures.bitmapArray.size());
		shadowOf(Looper.getMainLooper()).runToEndOfTasks(); // the first play, started on load
		assertSame(pictures.bitmapArray.get(0), frame(turning));
		// A 50-pixel rightward swipe moves from frame 0 to frame 1.
		swipe(turning, 10, 60);
		assertSame(pictures.bitmapArray.get(1), frame(turning));
		swipe(turning, 60, 55); // shorter than the minimum swipe
		assertSame(pictures.bitmapArray.get(1), frame(turning));
		// Two 50-pixel leftward swipes from frame 1 end on frame 3.
		swipe(turning, 60, 10);
		swipe(turning, 60, 10);
		assertSame(pictures.bitmapArray.get(3), frame(turning));
		click(activity.findViewById(R.id.play_button));
		// Advancing the clock by one FRAME_MILLIS runs a single frame step: from frame 3 the view
		// shows frame 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RotateAnim.FRAME_MILLIS));
		assertSame(pictures.bitmapArray.get(0), frame(turning));
		// Running every queued frame plays to the end, which rests on frame 3.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertSame(pictures.bitmapArray.get(3), frame(turning));

		click(activity.findViewById(R.id.onRoadP));
		View price = waitForScreen(OnRoadPrice.class).getView();
		assertEquals("Rs. 1020000", text(price, R.id.carPrice));
	}

	@Test
	public void picturesOfACarWithout3dFramesSaySo() {
		// Row 2 of the Popular list is i20, whose pictures have no 3D frames.
		openDetail(2);
		more(R.id.moreDialog1, DETAIL_MORE, 3);
		// The toast appears only once the frame list has loaded, so it is polled for.
		waitFor("toast", () -> "No 3D Pictures Available.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.li2).getVisibility());
		// The pictures screen's own More dialog has different labels; item 1 is "Specifications".
		more(R.id.moreDialogP, List.of("Price", "Specifications", "Overview", "Features"), 1);
		assertTrue(rows(waitForScreen(Specification.class)).contains("Engine(cc): 1197"));
	}
}
