/*
 * Drives a three-step car picker in one list. Brands load when the view is made, and tapping a
 * brand loads its models. Tapping a model loads its variants, and tapping a variant opens
 * CompareCar with that variant's details. Each level's loader is an AsyncTask that fills its own
 * list of row maps on a background thread, then on the main thread swaps a new SimpleAdapter into
 * the shared adapter field. The click handler tells the levels apart only by the key a row
 * carries: "id" for brands, "_id" for models, neither for variants. brandId and modelId hold the
 * drill-down state that both the URL builders and the text filter read.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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

public class Select_Brand extends Fragment {
	EditText searchTxt;
	ListView listView;
	/**
	 * Brand rows from getCars: "brand_name", "id" and, when the server sends media, "picture" and
	 * "flag_path".
	 */
	public List<HashMap<String, Object>> brandList;
	/**
	 * Model rows from getmodel, keyed like brands but with "_id" in place of "id".
	 */
	public List<HashMap<String, Object>> modelList;
	/**
	 * Variant rows from getVariant: "brand_name", "variant_id", "price", "name" and, when the
	 * model has front media, "path".
	 */
	public List<HashMap<String, Object>> variantList;
	/**
	 * Rows whose name starts with the typed text; cleared and refilled on every change to the
	 * search box.
	 */
	public List<HashMap<String, Object>> searchList;

	/**
	 * Whatever adapter is on listView now, filtered or not; the click handler reads rows from it,
	 * so it must always match the list on screen.
	 */
	SimpleAdapter adapter;
	ProgressDialog pDialog;
	/**
	 * Empty until a brand is tapped; the filter treats "" as the brand level, and any other value
	 * or null as the model level.
	 */
	String brandId = "";
	/**
	 * Empty until a model is tapped; getVariant appends it to its URL and CompareCar receives it
	 * as "id".
	 */
	String modelId = "";
	TextView header;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.all_brands, container, false);
		searchTxt = (EditText) rootView.findViewById(R.id.searchBox);
		listView = (ListView) rootView.findViewById(R.id.bList);
		brandList = new ArrayList<HashMap<String, Object>>();
		modelList = new ArrayList<HashMap<String, Object>>();
		variantList = new ArrayList<HashMap<String, Object>>();
		header = (TextView) rootView.findViewById(R.id.variantCarName);
		// The list stays empty until this task's onPostExecute sets the first adapter.
		new getCars().execute();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reading from adapter rather than a fixed list means a tap on a filtered result
				// still gets the right row map.
				HashMap<String, Object> hm = (HashMap<String, Object>) adapter
						.getItem(position);
				// Only brand rows have "id"; getmodel appends brandId to its URL.
				if (hm.containsKey("id")) {
					brandId = (String) hm.get("id");
					header.setText("Select Model Of " + hm.get("brand_name"));
					new getmodel().execute();
				} else if (hm.containsKey("_id")) {
					// Setting brandId to null is safe for search because the filter tests modelId
					// first, and null before brandId.equals.
					brandId = null;
					// Model rows carry their id under "_id".
					modelId = (String) hm.get("_id");
					Log.d("data", modelId);
					header.setText("Select Variant Of " + hm.get("brand_name")
							+ " to compare");
					new getVariant().execute();
				} else {
					// Any other row is a variant. The two branches differ only in the "layoutt"
					// value handed to CompareCar: "layoutt1" when this fragment's "layout"
					// argument is "layout1", "layoutt2" otherwise.
					if (getArguments().getString("layout").equals("layout1")) {
						Bundle bb = new Bundle();
						bb.putString("layoutt", "layoutt1");
						bb.putString("path", (String) hm.get("path"));
						bb.putString("name", (String) hm.get("name"));
						bb.putString("price", (String) hm.get("price"));
						bb.putString("var_name",
								(String) hm.get("brand_name"));
						bb.putString("open", (String) hm.get("open1"));
						// modelId is the model picked on the previous tap; the variant's own id
						// goes in "varId".
						bb.putString("id", modelId);
						bb.putString("varId", (String) hm.get("variant_id"));

						CompareCar fragment = new CompareCar();
						fragment.setArguments(bb);
						FragmentManager fragmentManager = getFragmentManager();
						// replace puts CompareCar into frame_container without adding a back-stack
						// entry.
						fragmentManager.beginTransaction()
								.replace(R.id.frame_container, fragment)
								.commit();
					} else {
						Bundle bb = new Bundle();
						bb.putString("layoutt", "layoutt2");
						bb.putString("path", (String) hm.get("path"));
						bb.putString("name", (String) hm.get("name"));
						bb.putString("price", (String) hm.get("price"));
						bb.putString("var_name",
								(String) hm.get("brand_name"));
						bb.putString("open", (String) hm.get("open1"));
						bb.putString("id", modelId);
						bb.putString("varId", (String) hm.get("variant_id"));

						CompareCar fragment = new CompareCar();
						fragment.setArguments(bb);
						FragmentManager fragmentManager = getFragmentManager();
						fragmentManager.beginTransaction()
								.replace(R.id.frame_container, fragment)
								.commit();
					}

				}

			}

		});
		// Made once per view; every filter pass reuses it.
		searchList = new ArrayList<HashMap<String, Object>>();
		searchTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String searchString = searchTxt.getText().toString();
				int textLength = searchString.length();
				searchList.clear();
				// The list to filter follows the drill-down state: a chosen model means variants,
				// a chosen brand means models, otherwise brands. modelId must be tested before
				// brandId, which is null once a model is picked. A model without variants leaves
				// variantList empty and its models on screen, so those are filtered.
				if (!modelId.equals("") && variantList.size() != 0) {
					Log.d("hh", "hh");
					for (int i = 0; i < variantList.size(); i++) {
						String name = variantList.get(i).get("brand_name")
								.toString();
						// Names shorter than the typed text cannot match and are skipped, which
						// also keeps substring in range. Example: typing "hon" keeps "Honda City",
						// whose first three characters equal "hon" when case is ignored, and skips
						// "Ho".
						if (textLength <= name.length()) {
							// compare the String in EditText with Names in the
							// ArrayList
							if (searchString.equalsIgnoreCase(name
									.substring(0, textLength)))
								searchList.add(variantList.get(i));
						}
					}
					// A new adapter over searchList replaces the current one, so later taps read
					// the filtered rows.
					adapter = new SimpleAdapter(getActivity(), searchList,
							R.layout.spinner_item, new String[] { "brand_name" },
							new int[] { R.id.brand });
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else if (brandId == null || !brandId.equals("")) {
					Log.d("hhh", "hhh");
					for (int i = 0; i < modelList.size(); i++) {
						String name = modelList.get(i).get("brand_name")
								.toString();
						if (textLength <= name.length()) {
							// compare the String in EditText with Names in the
							// ArrayList
							if (searchString.equalsIgnoreCase(name
									.substring(0, textLength)))
								searchList.add(modelList.get(i));
						}
					}
					adapter = new SimpleAdapter(getActivity(), searchList,
							R.layout.spinner_item, new String[] { "brand_name" },
							new int[] { R.id.brand });
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				} else {
					Log.d("hhhh", "hhhh");
					// Brand level: brandId is still "" and no model has been picked.
					for (int i = 0; i < brandList.size(); i++) {
						String name = brandList.get(i).get("brand_name")
								.toString();
						if (textLength <= name.length()) {
							// compare the String in EditText with Names in the
							// ArrayList
							if (searchString.equalsIgnoreCase(name
									.substring(0, textLength)))
								searchList.add(brandList.get(i));
						}
					}
					adapter = new SimpleAdapter(getActivity(), searchList,
							R.layout.spinner_item, new String[] { "brand_name" },
							new int[] { R.id.brand });
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		return rootView;
	}

	/**
	 * Loads all brands from the get_cars_brand URL, a JSON array of objects with "title", "_id"
	 * and an optional "media".
	 */
	class getCars extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// pDialog is one shared field, so each task's dialog replaces the reference to the one
			// before it.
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
				String Res = EntityUtils.toString(entity);
				Log.d("responce from server", Res);
				// The response must be a JSON array; a network or parse failure is caught below,
				// and brandList keeps the rows added before it.
				JSONArray brandArray = new JSONArray(Res);
				for (int i = 0; i < brandArray.length(); i++) {
					JSONObject brandObject = brandArray.getJSONObject(i);
					Log.d("object", brandObject.toString());
					HashMap<String, Object> map = new HashMap<String, Object>();
					// The title is stored under "brand_name" so all three levels bind, and are
					// filtered by, the same key.
					map.put("brand_name", brandObject.get("title"));
					Log.d("carname", brandObject.get("title").toString());
					if (brandObject.has("media")) {
						// picture is a fixed launcher drawable; flag_path is built from the media
						// value.
						map.put("picture", R.drawable.ic_launcher);
						map.put("flag_path", "http://cars.example/cars/"
								+ brandObject.get("media"));
					} else {
						Log.d("carname", String.valueOf(brandObject.opt("media")));
					}
					// The "id" key is what marks this row as a brand in the click handler.
					map.put("id", brandObject.get("_id"));
					brandList.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is unused; onPostExecute reads brandList directly.
			return null;
		}

		@Override
		protected void onPostExecute(String params) {
			// Runs on the main thread after doInBackground and binds brandList even when it is
			// empty, unlike the model and variant tasks.
			adapter = new SimpleAdapter(getActivity(), brandList,
					R.layout.spinner_item, new String[] { "brand_name" },
					new int[] { R.id.brand });
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			pDialog.dismiss();
		}

	}

	/**
	 * Fetches the variants of the model in modelId into variantList, one row per entry of
	 * "variant".
	 */
	class getVariant extends AsyncTask<String, String, String> {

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
			// The response is one JSON object with the model's "name", a "variant" array and an
			// optional "front_media" array.
			HttpGet httpget = new HttpGet(getString(R.string.get_car_detail)
					+ modelId);
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String Res = EntityUtils.toString(entity);
				Log.d("responce from server", Res);
				JSONObject jsonObj = new JSONObject(Res);
				Log.d("name", jsonObj.getString("name"));
				JSONArray variantArray = jsonObj.getJSONArray("variant");
				for (int i = 0; i < variantArray.length(); i++) {
					JSONObject variantObject = variantArray.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					Log.d("object", variantObject.toString());
					// The variant label goes under "brand_name" so the same adapter binding and
					// search filter apply.
					map.put("brand_name", variantObject.getString("variant"));
					map.put("variant_id", variantObject.getString("_id"));
					map.put("price", variantObject.getString("price"));
					// The path comes from the model's first front_media entry, so every variant of
					// one model shares the same image.
					if (jsonObj.has("front_media")) {
						map.put(
								"path",
								"http://cars.example/cars/"
										+ jsonObj.getJSONArray("front_media")
												.getString(0));
					}
					// The model name is copied into each variant row so CompareCar receives it
					// with the variant.
					map.put("name", jsonObj.getString("name"));
					variantList.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String params) {
			// With no variants, the model list stays on screen and only a toast shows; modelId
			// stays set, so the filter falls back to models.
			if (variantList.size() != 0) {
				adapter = new SimpleAdapter(getActivity(), variantList,
						R.layout.spinner_item, new String[] { "brand_name" },
						new int[] { R.id.brand });
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				pDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "Please select another car",
						Toast.LENGTH_SHORT).show();
				pDialog.dismiss();
			}
		}

	}

	/**
	 * Fetches the models of the brand in brandId into modelList. The image comes from "media_1",
	 * and "_id" marks these rows as models.
	 */
	class getmodel extends AsyncTask<String, String, String> {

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
			// Expects a JSON array of models, each with "name", "_id" and an optional "media_1".
			HttpGet httpget = new HttpGet(
					getString(R.string.get_car_by_brand) + brandId);
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String Res = EntityUtils.toString(entity);
				Log.d("responce from server", Res);
				JSONArray modelArray = new JSONArray(Res);
				for (int i = 0; i < modelArray.length(); i++) {
					JSONObject modelObject = modelArray.getJSONObject(i);
					Log.d("object", modelObject.toString());
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("brand_name", modelObject.get("name"));
					if (modelObject.has("media_1")) {
						map.put("picture", R.drawable.ic_launcher);
						map.put("flag_path", "http://cars.example/cars/"
								+ modelObject.get("media_1"));
					} else {
						Log.d("carname", String.valueOf(modelObject.opt("media")));
					}
					// The "_id" key marks this row as a model in the click handler.
					map.put("_id", modelObject.get("_id"));
					modelList.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String params) {
			// With no models, the brand list stays on screen and only a toast shows.
			if (modelList.size() != 0) {
				adapter = new SimpleAdapter(getActivity(), modelList,
						R.layout.spinner_item, new String[] { "brand_name" },
						new int[] { R.id.brand });
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				pDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "Please select another brand",
						Toast.LENGTH_SHORT).show();
				pDialog.dismiss();
			}
		}

	}

}
