/*
 * Downloads a JSON array of car brands in a background task, lists their names, and narrows the
 * list by a case-insensitive prefix as the user types in the search box. Tapping a row opens
 * CarModelFragment with that row's id, image path and name, in the tab content area and on the
 * back stack. The task fills the shared brandList, which the search filter reads later, so the
 * filter only sees the brands the task has added so far.
 */
package com.ixlatro.ixlatro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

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

public class All_Brands extends Fragment {
	ListView listView;
	/**
	 * Each map holds brand_name and id, plus picture and flag_path when the server sent media; the
	 * row click and the filter read these keys.
	 */
	public List<HashMap<String, Object>> brandList;
	SimpleAdapter adapter;
	ProgressDialog pDialog;
	EditText searchTxt;
	/**
	 * Reused on every keystroke: it is cleared and refilled, so it always matches the current
	 * search text.
	 */
	public List<HashMap<String, Object>> searchList;

	public All_Brands() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.all_brands, container, false);

		listView = (ListView) rootView.findViewById(R.id.bList);
		searchTxt = (EditText) rootView.findViewById(R.id.searchBox);

		brandList = new ArrayList<HashMap<String, Object>>();
		// Started after brandList exists, because the task appends to that list from its
		// background thread.
		new getCars().execute();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// adapter is whichever list is on screen, full or filtered, so position indexes
				// the visible rows, not brandList.
				HashMap<String, Object> hm = (HashMap<String, Object>) adapter
						.getItem(position);
				String idd = (String) hm.get("id");
				CarModelFragment fragment = new CarModelFragment();
				Bundle bb = new Bundle();
				bb.putString("id", idd);
				// flag_path is set only for brands with media, so "pic" is null for the others.
				bb.putString("pic", (String) hm.get("flag_path"));
				bb.putString("name", (String) hm.get("brand_name"));
				FragmentManager fragmentManager = getFragmentManager();
				fragment.setArguments(bb);

				fragmentManager.beginTransaction()
						.replace(android.R.id.tabcontent, fragment)
						.addToBackStack(null).commit();
			}
		});
		searchList = new ArrayList<HashMap<String, Object>>();
		searchTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String searchString = searchTxt.getText().toString();
				int textLength = searchString.length();

				searchList.clear();

				// keep brands whose name starts with the typed text
				for (int i = 0; i < brandList.size(); i++) {

					String brandName = brandList.get(i).get("brand_name")
							.toString();
					// A name shorter than the typed text cannot match, and this check also stops
					// substring from throwing; typing "Hon" keeps "Honda" but skips "Ho".
					if (textLength <= brandName.length()) {
						if (searchString
								.equalsIgnoreCase(brandName.substring(0,
										textLength)))
							searchList.add(brandList.get(i));
					}
				}
				// The new adapter over searchList replaces the old one, so later row clicks index
				// the filtered rows; empty text keeps every brand, since an empty prefix matches
				// all names.
				adapter = new SimpleAdapter(getActivity(), searchList,
						R.layout.spinner_item,
						new String[] { "brand_name" },
						new int[] { R.id.brand });
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Assumes the host menu has at least two items, and hides the first two while this
		// fragment is shown.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
	}

	class getCars extends AsyncTask<String, String, String> {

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

			HttpGet httpget = new HttpGet(getString(R.string.get_cars_brand));
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String Res = EntityUtils.toString(entity); // return json string
				Log.d("responce from server", Res);

				// The body must be a top-level JSON array; any network or parse error jumps to the
				// catch, and brandList keeps the brands added before it.
				JSONArray brandArray = new JSONArray(Res);
				for (int i = 0; i < brandArray.length(); i++) {
					// get the JSON Object
					JSONObject brandObject = brandArray.getJSONObject(i);
					Log.d("object", brandObject.toString());
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("brand_name", brandObject.get("title"));
					Log.d("carname", brandObject.get("title").toString());
					// picture always gets the launcher icon; only flag_path depends on media,
					// built by appending the media value to a fixed prefix.
					if (brandObject.has("media")) {
						map.put("picture", R.drawable.ic_launcher);
						map.put("flag_path", "http://cars.example/cars/"
								+ brandObject.get("media"));
					} else {
						Log.d("carname", String.valueOf(brandObject.opt("media")));
					}
					// A missing _id or title makes get throw, which ends the loop at that element.
					map.put("id", brandObject.get("_id"));
					brandList.add(map);
				}
			} catch (final Exception e1) {
				e1.printStackTrace();

			}
			// The result is unused; onPostExecute reads brandList directly.
			return null;

		}

		@Override
		protected void onPostExecute(String ress) {
			// Runs on the UI thread after the download and binds brand_name to the R.id.brand view
			// of each row.
			adapter = new SimpleAdapter(getActivity(), brandList,
					R.layout.spinner_item, new String[] { "brand_name" },
					new int[] { R.id.brand });
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			pDialog.dismiss();

		}

	}
}
