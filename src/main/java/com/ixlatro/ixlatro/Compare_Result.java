/*
 * Shows two chosen cars side by side from the arguments name1/name2, price1/price2 and pic1/pic2,
 * with each image downloaded from its URL. Below them, a tab host holds two nested fragments,
 * Overview and Features, which both get the car and variant ids. onTabChanged marks the active tab
 * with a red label and a visible underline. onScrollChanged shows a header with both car names
 * once the scroll passes 270.
 */
package com.ixlatro.ixlatro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class Compare_Result extends Fragment implements TabHost.OnTabChangeListener,
		ScrollViewListener {

	/**
	 * Car names in the header that onScrollChanged shows and hides.
	 */
	TextView redName1, redName2;
	TextView name1, name2;
	TextView compareName1, comparePrice1, compareName2, comparePrice2;
	ImageView compareCar1, compareCar2;
	/**
	 * Header layout, shown and hidden together with cen.
	 */
	RelativeLayout ll;
	View cen;
	/**
	 * Tab labels, kept in fields so onTabChanged can recolor them.
	 */
	TextView text1, text2;
	/**
	 * Underline views under each tab label; only the active tab's is visible.
	 */
	View view1, view2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.compare_result, container,
				false);

		FragmentTabHost tabs = (FragmentTabHost) rootView
				.findViewById(R.id.tabhost);
		// The child fragment manager nests the tab fragments inside this fragment, placed in the
		// tabcontent container.
		tabs.setup(getActivity(), getChildFragmentManager(),
				android.R.id.tabcontent);

		ObservableScrollView scroll = (ObservableScrollView) rootView
				.findViewById(R.id.scroll);

		ll = (RelativeLayout) rootView.findViewById(R.id.retll);

		cen = rootView.findViewById(R.id.cen);

		redName1 = (TextView) rootView.findViewById(R.id.redName);
		redName2 = (TextView) rootView.findViewById(R.id.redName2);

		name1 = (TextView) rootView.findViewById(R.id.name1);
		name2 = (TextView) rootView.findViewById(R.id.name2);

		compareName1 = (TextView) rootView.findViewById(R.id.compareCArName1);
		comparePrice1 = (TextView) rootView.findViewById(R.id.price1);

		compareName2 = (TextView) rootView.findViewById(R.id.compareCArName2);
		comparePrice2 = (TextView) rootView.findViewById(R.id.price2);

		compareCar1 = (ImageView) rootView.findViewById(R.id.compareCAr1);
		compareCar2 = (ImageView) rootView.findViewById(R.id.compareCar2);

		// The names and prices are set first, and each image has its own try, so a failed image
		// leaves the rest shown.
		compareName1.setText(getArguments().getString("name1"));
		comparePrice1.setText(getArguments().getString("price1"));

		compareName2.setText(getArguments().getString("name2"));
		comparePrice2.setText(getArguments().getString("price2"));

		name1.setText(getArguments().getString("name1"));
		name2.setText(getArguments().getString("name2"));
		try {

			URL url = new URL(getArguments().getString("pic1"));

			InputStream input = url.openStream();

			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			compareCar1.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			URL url2 = new URL(getArguments().getString("pic2"));

			InputStream inputt = url2.openStream();

			Bitmap bitmap2 = BitmapFactory.decodeStream(inputt);
			inputt.close();
			compareCar2.setImageBitmap(bitmap2);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// This fragment receives the scroll callbacks handled in onScrollChanged.
		scroll.setScrollViewListener(Compare_Result.this);

		View tabIndicator = LayoutInflater.from(getActivity()).inflate(
				R.layout.text, null, false);
		text1 = (TextView) tabIndicator.findViewById(R.id.tab1);

		text1.setText("Overview");

		view1 = tabIndicator.findViewById(R.id.view1);

		View tabIndicator2 = LayoutInflater.from(getActivity()).inflate(
				R.layout.text2, null, false);
		text2 = (TextView) tabIndicator2.findViewById(R.id.tab2);
		text2.setText("Features");

		view2 = tabIndicator2.findViewById(R.id.view2);

		// One bundle serves both tabs, with keys renamed: id1 becomes carid1 and var1 becomes
		// varid1, and likewise for car 2.
		Bundle bb = new Bundle();
		bb.putString("carid1", getArguments().getString("id1"));
		bb.putString("carid2", getArguments().getString("id2"));

		bb.putString("varid1", getArguments().getString("var1"));
		bb.putString("varid2", getArguments().getString("var2"));

		// The tags "tag1" and "tag2" are the ids onTabChanged compares against.
		tabs.addTab(tabs.newTabSpec("tag1").setIndicator(tabIndicator),
				Overview.class, bb);
		tabs.addTab(tabs.newTabSpec("tag2").setIndicator(tabIndicator2),
				Features.class, bb);

		// The listener is attached only after this, so the starting tab's colors are set by hand
		// below.
		tabs.setCurrentTab(0);

		text1.setTextColor(getResources().getColor(R.color.red_color));

		
		text2.setTextColor(Color.BLACK);

		
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.INVISIBLE);

		tabs.setOnTabChangedListener(Compare_Result.this);

		tabs.getTabWidget().setStripEnabled(true);
		tabs.getTabWidget().setDividerDrawable(null);

		setHasOptionsMenu(true);

		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Any tag other than "tag1" is styled as the Features tab.
		if (tabId.equals("tag1")) {


			text1.setTextColor(getResources().getColor(R.color.red_color));
			text2.setTextColor(Color.BLACK);

			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.INVISIBLE);

		} else {

			
			text2.setTextColor(getResources().getColor(R.color.red_color));

			text1.setTextColor(Color.BLACK);
			

			view2.setVisibility(View.VISIBLE);
			view1.setVisibility(View.INVISIBLE);

		}

	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {

		Log.d("y position", String.valueOf(y));

		// Shows the sticky name header once the car images have scrolled away
		if (y > 270) {
			ll.setVisibility(View.VISIBLE);
			cen.setVisibility(View.VISIBLE);

			redName1.setText(getArguments().getString("name1"));
			redName2.setText(getArguments().getString("name2"));

		} else {
			// GONE rather than INVISIBLE, so the hidden header takes no space.
			ll.setVisibility(View.GONE);
			cen.setVisibility(View.GONE);
		}

	}

}
