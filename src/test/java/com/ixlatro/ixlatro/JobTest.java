package com.ixlatro.ixlatro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import carapi.CarApiStub;

/**
 * Starts the car API stub, then the app from MainActivity, and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@BeforeClass
	public static void startStub() throws Exception {
		CarApiStub.start();
	}

	@Before
	public void startApp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** Runs the main looper, letting the background loads and image requests come back, until done. */
	static void waitFor(String what, BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("waited for " + what, done.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen in frame_container. */
	Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	<T extends Fragment> T waitForScreen(Class<T> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(screen()) && screen().getView() != null);
		return type.cast(screen());
	}

	static void click(View view) {
		assertTrue(view.performClick());
		idle();
	}

	/** Taps row position of a list or grid once the row is on screen. */
	static void tapRow(AdapterView<?> list, int position) {
		waitFor("row count", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		if (list.getChildAt(position - list.getFirstVisiblePosition()) == null)
			list.setSelection(position);
		waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position
				&& list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		idle();
	}

	/** The view with the id in the activity, once it is shown. */
	@SuppressWarnings("unchecked")
	<T extends View> T shown(int id) {
		waitFor("view " + activity.getResources().getResourceEntryName(id),
				() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
		return (T) activity.findViewById(id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of the visible text views under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> found = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE)
			return found;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			found.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return found;
	}
}
