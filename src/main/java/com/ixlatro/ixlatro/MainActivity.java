package com.ixlatro.ixlatro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start of the app. Every screen is a fragment in R.id.frame_container; it opens on New_Car.
 * Menu items 0 and 1, Sort and Filter, are hidden here and shown only by By_Price_Matching_Cars.
 */
public class MainActivity extends FragmentActivity {

	private static final String[] MENU = { "Sort", "Filter", "New Car", "Compare Car", "News" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, new New_Car()).commit();
		}
	}

	/**
	 * Puts the fragment in frame_container, on the back stack so that Back returns here.
	 */
	public void changeFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU.length; i++) {
			menu.add(Menu.NONE, i, i, MENU[i]).setShowAsAction(i < 2
					? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The fragments' onPrepareOptionsMenu runs after this, so the screen shown decides.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// The sort dialog works on By_Price_Matching_Cars' static list, labels and range.
			new By_Price_Matching_Cars().onClicked(this);
			return true;
		case 1:
			changeFragment(new Filter());
			return true;
		case 2:
			changeFragment(new New_Car());
			return true;
		case 3:
			changeFragment(new CompareCar());
			return true;
		case 4:
			changeFragment(new News_Fragment());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
