/*
 * Lets the user pick two cars and then compare them. Each slot's choice is kept in
 * SharedPreferences, "Mypref" for slot 1 and "Mypref1" for slot 2. When the screen opens with a
 * "layoutt" argument of "layoutt1" or "layoutt2", the passed car is written into that slot. With
 * no arguments or any other tag, both slots are cleared. Tapping a slot opens Select_Brand tagged
 * with that slot. Once both slots hold a name, btn2 appears and opens Compare_Result with both
 * cars. onDestroy clears both slots.
 */
package com.ixlatro.ixlatro;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class CompareCar extends Fragment {

	TextView carName1, carName2, price1, price2, select1, select2;
	ImageView image1, image2;
	RelativeLayout layout1, layout2;
	Button btn1, btn2;
	/**
	 * Both slots store path, name, id and price; the variant id is under "varid" in slot 1 and
	 * "varid2" in slot 2.
	 */
	SharedPreferences preferences, preferences1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.compare_car, container, false);

		ActionBar actionBar = getActivity().getActionBar();

		actionBar.setDisplayShowTitleEnabled(true);

		actionBar.setTitle("Compare Car");

		// Allows the selected car images to be loaded on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		preferences = getActivity().getSharedPreferences("Mypref",
				Context.MODE_PRIVATE);

		preferences1 = getActivity().getSharedPreferences("Mypref1",
				Context.MODE_PRIVATE);

		carName1 = (TextView) rootView.findViewById(R.id.compareCArName1);
		carName2 = (TextView) rootView.findViewById(R.id.compareCArName2);

		price1 = (TextView) rootView.findViewById(R.id.price1);
		price2 = (TextView) rootView.findViewById(R.id.price2);

		image1 = (ImageView) rootView.findViewById(R.id.compareCAr1);
		image2 = (ImageView) rootView.findViewById(R.id.compareCar2);

		select1 = (TextView) rootView.findViewById(R.id.selectCAr1);
		select2 = (TextView) rootView.findViewById(R.id.selectCar2);

		layout1 = (RelativeLayout) rootView.findViewById(R.id.relativeLayout1);
		layout2 = (RelativeLayout) rootView.findViewById(R.id.relativeLayout2);

		btn1 = (Button) rootView.findViewById(R.id.btn1);
		btn2 = (Button) rootView.findViewById(R.id.btn2);

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();

				// Unset keys read as "", and each slot's variant comes from its own key, which
				// matches how the slots were written below.
				bundle.putString("pic1", preferences.getString("path", ""));
				bundle.putString("name1", preferences.getString("name", ""));
				bundle.putString("price1", preferences.getString("price", ""));
				bundle.putString("id1", preferences.getString("id", ""));
				bundle.putString("var1", preferences.getString("varid", ""));

				bundle.putString("pic2", preferences1.getString("path", ""));
				bundle.putString("name2", preferences1.getString("name", ""));
				bundle.putString("price2", preferences1.getString("price", ""));
				bundle.putString("id2", preferences1.getString("id", ""));
				bundle.putString("var2", preferences1.getString("varid2", ""));

				Compare_Result fra2 = new Compare_Result();

				fra2.setArguments(bundle);

				FragmentManager fragmentManager = getFragmentManager();

				// Added to the back stack, so Back returns to this compare screen.
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, fra2).addToBackStack(null).commit();

			}
		});

		Bundle args = getArguments();

		// Opened without arguments, the screen starts with both slots empty.
		if (args == null) {
			preferences.edit().clear().commit();
			preferences1.edit().clear().commit();

		} else if (getArguments().getString("layoutt").equals("layoutt1")) {
			Log.d("data", getArguments().getString("layoutt"));
			Log.d("data", getArguments().getString("path"));

			SharedPreferences.Editor editor = preferences.edit();

			editor.putString("path", getArguments().getString("path"));
			// The stored name joins car and variant names with a space, e.g. "City" and "VX" give
			// "City VX".
			editor.putString("name", getArguments().getString("name") + " "
					+ getArguments().getString("var_name"));
			editor.putString("id", getArguments().getString("id"));
			// The price gains the "Rs. " prefix here, so callers pass the bare number.
			editor.putString("price",
					"Rs. " + getArguments().getString("price"));
			editor.putString("varid", getArguments().getString("varId"));

			// Saved before the display code below reads the slot back.
			editor.commit();

		} else if (getArguments().getString("layoutt").equals("layoutt2")) {

			Log.d("data", getArguments().getString("layoutt"));
			SharedPreferences.Editor editor = preferences1.edit();

			editor.putString("path", getArguments().getString("path"));
			editor.putString("name", getArguments().getString("name") + " "
					+ getArguments().getString("var_name"));
			editor.putString("id", getArguments().getString("id"));
			editor.putString("price",
					"Rs. " + getArguments().getString("price"));
			editor.putString("varid2", getArguments().getString("varId"));

			editor.commit();
		} else {
			preferences.edit().clear().commit();
			preferences1.edit().clear().commit();
		}

		layout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Select_Brand fra = new Select_Brand();
				Bundle bun = new Bundle();

				FragmentManager fragmentManager = getFragmentManager();
				// The "layout1" tag tells Select_Brand which slot it is choosing for.
				bun.putString("layout", "layout1");

				fra.setArguments(bun);

				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, fra).addToBackStack(null).commit();

			}
		});

		layout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Select_Brand fra = new Select_Brand();
				Bundle bun = new Bundle();

				bun.putString("layout", "layout2");

				FragmentManager fragmentManager = getFragmentManager();
				fra.setArguments(bun);

				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, fra).addToBackStack(null).commit();

			}
		});

		// A slot counts as filled when its name is non-empty; its name and price then replace the
		// select prompt.
		if (!preferences.getString("name", "").equals("")) {

			price1.setVisibility(View.VISIBLE);
			carName1.setVisibility(View.VISIBLE);
			select1.setVisibility(View.INVISIBLE);
			try {

				// Name and price are set first, so a failed image leaves them shown.
				carName1.setText(preferences.getString("name", ""));
				price1.setText(preferences.getString("price", ""));

				URL url = new URL(preferences.getString("path", ""));

				InputStream input = url.openStream();

				Bitmap bitmap = BitmapFactory.decodeStream(input);
				input.close();
				image1.setImageBitmap(bitmap);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if (!preferences1.getString("name", "").equals("")) {

			price2.setVisibility(View.VISIBLE);
			carName2.setVisibility(View.VISIBLE);
			select2.setVisibility(View.INVISIBLE);
			try {

				// Name and price are set first, so a failed image leaves them shown.
				carName2.setText(preferences1.getString("name", ""));
				price2.setText(preferences1.getString("price", ""));

				URL url = new URL(preferences1.getString("path", ""));

				InputStream input = url.openStream();

				Bitmap bitmap = BitmapFactory.decodeStream(input);
				input.close();
				image2.setImageBitmap(bitmap);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only with both slots filled is btn1 hidden and the compare button shown.
		if (!preferences.getString("name", "").equals("")
				&& !preferences1.getString("name", "").equals("")) {

			btn1.setVisibility(View.INVISIBLE);
			btn2.setVisibility(View.VISIBLE);
		}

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
	public void onDestroy() {
		super.onDestroy();

		// Clearing both slots here means the next visit starts with nothing selected.
		preferences.edit().clear().commit();
		preferences1.edit().clear().commit();

	}
}
