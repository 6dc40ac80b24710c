/*
 * Shows upcoming cars, fetched once each time the view is made, and opens Full_Detail for a tapped
 * car. A background task parses the server's JSON array into string maps in listData. On the main
 * thread it wraps them in an UpcomingListAdapter held in a static field, which the click handler
 * reads. The first two options-menu items are hidden while this fragment is shown.
 */
package com.ixlatro.ixlatro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingCar extends Fragment {

	ListView listView;
	List<HashMap<String, String>> listData;
	/**
	 * Shared field; the loader assigns a fresh map on each pass before filling it.
	 */
	HashMap<String, String> map;
	JSONArray jArray;
	ProgressDialog pDialog;
	/**
	 * Static, so it is shared across instances; it is set only when a load returns at least one
	 * row.
	 */
	static UpcomingListAdapter adapter;

	public UpcomingCar() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.upcoming_car_layout,
				container, false);
		listView = (ListView) rootView.findViewById(R.id.upcomingList);
		listData = new ArrayList<HashMap<String, String>>();
		new getPriceList1().execute();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Each row's "id" is the car's "_id" from the server, passed to Full_Detail as its
				// only argument.
				String idd = (String) ((HashMap<String, String>) adapter
						.getItem(position)).get("id");
				Bundle bundle = new Bundle();
				bundle.putString("id", idd);
				Full_Detail fragment = new Full_Detail();
				fragment.setArguments(bundle);

				// The host must be MainActivity, or this cast throws.
				MainActivity activity = (MainActivity) getActivity();
				activity.changeFragment(fragment);

			}

		});
		// Needed for onPrepareOptionsMenu below to be called.
		setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The menu must have at least two items, or getItem throws.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);

	}

	class getPriceList1 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please Wait....");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(
					"http://cars.example/admin/get-upcoming-cars");
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String Res = EntityUtils.toString(entity);
				Log.d("res", Res);
				jArray = new JSONArray(Res);

				for (int i = 0; i < jArray.length(); i++) {
					map = new HashMap<String, String>();
					JSONObject jsonObject = jArray.getJSONObject(i);
					Log.d("jsonObject", jsonObject.toString());
					// Optional fields are added only when present, so a row may lack
					// "estimate_price", "title" or "path". "_id" is required: getString throws if
					// it is missing, which ends the loop and keeps the rows already added.
					if (jsonObject.has("ex_showroom_price"))
						map.put("estimate_price",
								"Estimated Price. "
										+ jsonObject
												.getString("ex_showroom_price"));
					if (jsonObject.has("name"))
						map.put("title", jsonObject.getString("name"));
					if (jsonObject.has("front_media"))
						map.put("path", jsonObject
								.getJSONArray("front_media").getString(0));
					map.put("id", jsonObject.getString("_id"));

					listData.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is unused; onPostExecute reads listData.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A fragment that has left its activity shows nothing; onDestroy closed the dialog.
			if (getActivity() == null) {
				return;
			}
			// With no rows, no adapter is set and the list stays empty.
			if (listData.size() != 0) {
				adapter = new UpcomingListAdapter(getActivity(), listData);
				listView.setAdapter(adapter);
			}
			pDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A load still running ends without a screen, so its dialog is closed here.
		if (pDialog != null) {
			pDialog.dismiss();
		}
	}

}
