package com.ixlatro.ixlatro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Specification of the variant whose _id is the "_id" argument: its name, its car's name, its price
 * and one row per specification key that is present, under the labels Overview uses.
 */
public class Specification extends Fragment {

	/** Variant keys first, then the car's, each with its label. */
	static final String[][] SPECS = { { "fuel_type", "Fuel Type" }, { "engine", "Engine(cc)" },
			{ "max_power", "Max Power" }, { "max_torque", "Max Torque" },
			{ "transmission", "Transmission" }, { "mileage_city", "Mileage-City(kmpl)" },
			{ "mileage_highway", "Mileage-Highway(kmpl)" } };
	static final String[][] CAR_SPECS = { { "seating", "Seating" },
			{ "ex_showroom_price", "Ex-Showroom Price" }, { "fuel_tank_capacity", "Fuel Tank Capacity" } };

	View rootView;
	ListView specList;
	ProgressDialog pDialog;
	JSONObject variantObject;
	List<HashMap<String, Object>> rows;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.specification, container, false);
		specList = (ListView) rootView.findViewById(R.id.specList);
		rows = new ArrayList<HashMap<String, Object>>();
		new getVariantDetail().execute(variantId());
		return rootView;
	}

	/** The argument that names the variant. */
	String variantId() {
		return getArguments().getString("_id");
	}

	/** Adds a row with a label and either a value or an icon. */
	void addRow(String label, String value, int icon) {
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put("label", label);
		row.put("value", value);
		row.put("icon", icon);
		rows.add(row);
	}

	/** Adds a row for each key of the table that the object holds. */
	void addRows(JSONObject object, String[][] table) throws JSONException {
		for (String[] spec : table) {
			if (object.has(spec[0]))
				addRow(spec[1], object.getString(spec[0]), 0);
		}
	}

	/** Turns the fetched variant into rows; runs in the background. */
	void readVariant(JSONObject variant) throws JSONException {
		addRows(variant, SPECS);
		addRows(variant.getJSONObject("car"), CAR_SPECS);
	}

	class getVariantDetail extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please Wait....");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... ids) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(getString(R.string.get_variant_details) + ids[0]);
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String Res = EntityUtils.toString(entity);
				Log.d("res", Res);
				variantObject = new JSONObject(Res);
				readVariant(variantObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (variantObject != null) {
				JSONObject car = variantObject.optJSONObject("car");
				((TextView) rootView.findViewById(R.id.variantCarName)).setText(
						car == null ? "" : car.optString("name"));
				((TextView) rootView.findViewById(R.id.variantName)).setText(variantObject.optString("variant"));
				((TextView) rootView.findViewById(R.id.varPrice)).setText("Rs. " + variantObject.optString("price"));
			}
			specList.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.spec_row,
					new String[] { "label", "value", "icon" },
					new int[] { R.id.specLabel, R.id.specValue, R.id.specIcon }));
			pDialog.dismiss();
		}
	}
}
