/*
 * Lists popular cars fetched in the background as a JSON array, one row per car, and opens a
 * Full_Detail fragment for the tapped car. getPriceList1 turns each car object into a map that
 * UpcomingListAdapter displays, and the click handler reads the car id back out of the adapter's
 * map. onCreateView starts the fetch, and onDestroy closes its progress dialog.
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
import android.widget.TextView;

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

public class Popular_Cars extends Fragment{
	
	ListView listView;
	/**
	 * Static, so it is shared by every instance of this fragment; it is set only when a load
	 * returns at least one car.
	 */
	static UpcomingListAdapter adapter;
	
	List<HashMap<String, String>> listData ;
	ProgressDialog pDialog;
	JSONArray jArray;
	HashMap<String, String> map;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.upcoming_car_layout, container, false);
		TextView ptxt = (TextView) rootView
				.findViewById(R.id.variantCarName);
		ptxt.setText(getArguments().getString("text"));
		listView = (ListView) rootView.findViewById(R.id.upcomingList);

		listData = new ArrayList<HashMap<String, String>>();
		new getPriceList1().execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			
				// The row's map must carry id, which every stored map does since _id is read
				// unconditionally when parsing.
				String idd = (String) ((HashMap<String, String>)adapter.getItem(position)).get("id");
				
				Bundle bundle = new Bundle();
				bundle.putString("id", idd);
				Full_Detail fragment = new Full_Detail();
				fragment.setArguments(bundle);
				MainActivity activity = (MainActivity) Popular_Cars.this.getActivity();
				activity.changeFragment(fragment);
				
			}
		});
		// Needed for onPrepareOptionsMenu to be called for this fragment.
		this.setHasOptionsMenu(true);
		return rootView;
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
	
		super.onPrepareOptionsMenu(menu);
		// Hides the first two menu items; the menu must hold at least two.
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
			// The endpoint is fixed and takes no parameters.
			HttpGet httpget = new HttpGet("http://cars-api.example/admin/popular-cars");
			HttpResponse response;
			HttpEntity entity;
			String Res;
			try {
				response = httpclient.execute(httpget);
				entity = response.getEntity();
				Res = EntityUtils.toString(entity);
				Log.d("res", Res);
				jArray = new JSONArray(Res);
				for (int i = 0; i < jArray.length(); i++) {
					// A new map per car, so rows do not share entries.
					map = new HashMap<String, String>();
					JSONObject jsonObject = jArray
							.getJSONObject(i);
					Log.d("jsonObject", jsonObject.toString());
					if (jsonObject.has("ex_showroom_price"))
						map.put("estimate_price",
								"Rs. "+jsonObject.getString("ex_showroom_price"));
					if (jsonObject.has("name"))
						map.put("title", jsonObject.getString("name"));
					if (jsonObject.has("front_media"))
						map.put("path", jsonObject.getJSONArray("front_media")
								.getString(0));

					// _id is required: an object without it throws, the catch below stops the
					// loop, and cars parsed before it stay in listData.
					map.put("id", jsonObject.getString("_id"));
					listData.add(map);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A fragment that has left its activity shows nothing; onDestroy closed the dialog.
			if (getActivity() == null) {
				return;
			}
			// An empty result, including a failed request, sets no adapter and leaves the list
			// blank.
			if (listData.size() != 0) {
				adapter = new UpcomingListAdapter(getActivity(),
						listData);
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
