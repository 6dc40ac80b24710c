/*
 * A fragment that loads feature data for two cars and shows them side by side in an
 * always-expanded list. onCreateView reads the car and variant ids from the arguments and starts a
 * background task. That task fetches one JSON document holding both cars, then builds one row list
 * per section and per car for the chosen variants. On the UI thread it hands the headers, the
 * first car's rows (keyed by header) and the second car's rows to the adapter, expands every group
 * and sizes the list to its full content height. onDestroy cancels a running task and sets
 * stopLoading, which the UI-side steps check before touching views.
 */
package com.ixlatro.ixlatro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ListAdapter;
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

public class Features extends Fragment {
	/**
	 * Set once from the fragment arguments in onCreateView and read by the background task to
	 * build the URL and pick the variants.
	 */
	String id1, id2, variantId1, variantId2;
	ExpandableListView listView;
	FeatureTabAdapter listAdapter;
	/**
	 * Maps each header to the first car's rows for that section; filled at the end of
	 * doInBackground.
	 */
	HashMap<String, List<Child>> listDataChild;
	List<HashMap<String, String>> featuresList;
	List<String> listDataHeader;
	ProgressDialog pDialog;
	/**
	 * Kept so onDestroy can check the task's status and cancel it.
	 */
	getCompareCarDetails getCompareTask;
	List<HashMap<String, String>> specificationList;
	/**
	 * Set only in onDestroy, and only while the task is running; the task's UI-side steps and the
	 * height loop skip their work once it is true.
	 */
	boolean stopLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.features, container, false);
		listView = (ExpandableListView) rootView.findViewById(R.id.featurList);
		// groups always stay expanded
		listView.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				// Returning true consumes the click, so tapping a header does not collapse it.
				return true;
			}
		});
		listView.setOnGroupExpandListener(new OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {

			}
		});

		listView.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {

			}
		});

		listView.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returning false leaves child clicks unhandled, so the list's default handling
				// applies.
				return false;
			}
		});
		specificationList = new ArrayList<HashMap<String, String>>();
		featuresList = new ArrayList<HashMap<String, String>>();
		// The fragment must be created with an arguments Bundle holding these four keys. A missing
		// variant key leaves that id null, so no variant's _id equals it and that car's sections
		// stay empty.
		id1 = getArguments().getString("carid1");
		id2 = getArguments().getString("carid2");
		variantId1 = getArguments().getString("varid1");
		variantId2 = getArguments().getString("varid2");

		// Started from onCreateView, so the task runs again each time the view is rebuilt; it
		// reads the id fields above, so they must be set first.
		getCompareTask = new getCompareCarDetails();
		getCompareTask.execute();
		return rootView;
	}

	/**
	 * Sets the list's height to the sum of all its rows plus the dividers between them, so it can
	 * show every row without scrolling its own content. For an ExpandableListView, getAdapter
	 * returns the flattened view of groups and expanded children, so rows counted here depend on
	 * which groups are expanded at the call.
	 */
	private void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		ViewGroup.LayoutParams params = null;
		// In UNSPECIFIED mode each row is measured at the height it asks for, not one bounded by
		// the list.
		int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.UNSPECIFIED);
		// Each row is built and measured on its own; a row that throws is logged and adds nothing
		// to the total.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			if (!stopLoading) {
				try {
					// Passing null as the recycled view makes the adapter build a fresh row, so
					// measuring never reuses one row's state for another.
					View listItem = listAdapter.getView(i, null, listView);

					params = new ViewGroup.LayoutParams(
							desiredWidth, LayoutParams.WRAP_CONTENT);
					listItem.setLayoutParams(params);
					listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
					totalHeight += listItem.getMeasuredHeight();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		// Example: three rows measuring 100, 120 and 80 pixels with a 2-pixel divider give 300 + 2
		// × 2 = 304 pixels.
		params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight())
				* (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
		// Asks for a new layout pass so the height set above takes effect.
		listView.requestLayout();
	}

	/**
	 * Background load of both cars' features. onPreExecute and onPostExecute run on the UI thread;
	 * doInBackground does the network call and JSON parsing and leaves its results in the fields
	 * of the task and of the fragment.
	 */
	class getCompareCarDetails extends AsyncTask<String, String, String> {
		/**
		 * Rows are kept per section and per car, 1 for the first and 2 for the second. They are
		 * fields so onPostExecute can read them after doInBackground fills them.
		 */
		List<Child> interior1 = new ArrayList<Child>();
		List<Child> interior2 = new ArrayList<Child>();
		List<Child> exterior1 = new ArrayList<Child>();
		List<Child> exterior2 = new ArrayList<Child>();
		List<Child> comfort1 = new ArrayList<Child>();
		List<Child> entertainment1 = new ArrayList<Child>();
		List<Child> comfort2 = new ArrayList<Child>();
		List<Child> entertainment2 = new ArrayList<Child>();

		@Override
		protected void onPreExecute() {
			// Runs synchronously inside execute, so the dialog exists before onDestroy can see the
			// task as running.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please Wait....");
			pDialog.setIndeterminate(true);
			// Cancelable lets the back key close the dialog; no cancel listener is set, so the
			// load keeps going.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			HttpClient httpclient = new DefaultHttpClient();
			// The URL is the base string resource followed by the two car ids joined by a slash:
			// ids "a" and "b" give the base plus "a/b".
			HttpGet httpget = new HttpGet(
					getString(R.string.get_compare_car_details) + id1 + "/"
							+ id2);
			Log.d("urll", getString(R.string.get_compare_car_details) + id1
					+ "/" + id2);
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				// Reads the whole response body into a string before parsing.
				String Res = EntityUtils.toString(entity);
				Log.d("responce from server", Res);
				// The response must be a JSON object holding arrays under "car1" and "car2"; a
				// parse error or a missing array throws here, before the headers are created, and
				// goes to the outer catch.
				JSONObject jObject = new JSONObject(Res);
				Log.d("json", jObject.toString());
				JSONArray jsonArray = jObject.getJSONArray("car1");
				JSONArray jsonArray1 = jObject.getJSONArray("car2");

				Log.d("json arr", jsonArray.toString());
				Log.d("json arr2", jsonArray1.toString());

				try {
					// Headers are created only after both arrays are found, so onPostExecute
					// treats a null header list as a failed load.
					listDataHeader = new ArrayList<String>();
					listDataChild = new HashMap<String, List<Child>>();

					// Adding group headers
					listDataHeader.add("Interior");
					listDataHeader.add("Exterior");
					listDataHeader.add("Comfort & Convenience");
					listDataHeader.add("Entertainment");

					// features of the selected variant of the first car
					JSONObject jjObject = jsonArray.getJSONObject(0);
					Log.d("json", jjObject.toString());
					Log.d("name", jjObject.getString("name"));
					JSONArray variantArray = jjObject.getJSONArray("variant");
					// Scans the variants for the one whose _id equals variantId1; if none matches,
					// the first car's lists stay empty.
					for (int i = 0; i <= variantArray.length(); i++) {
						// The try is per variant: if a key inside a section is missing, getString
						// throws, the rest of that variant is skipped, and rows already added to
						// the lists stay.
						try {
							JSONObject jj = variantArray.getJSONObject(i);
							Log.d("varid", jj.toString());
							Log.d("varid", jj.getString("_id"));
							Log.d("varid", variantId1);
							if (jj.getString("_id").equals(variantId1)) {
								// Each section is optional; a variant without it leaves that
								// section's list empty.
								if (jj.has("interior")) {
									// Each row pairs a display label with the string value under
									// its key. The second car's block adds the same labels in the
									// same order, so position n in a section list holds the same
									// feature for both cars.
									interior1.add(new Child("Heater", jj
											.getJSONObject("interior")
											.getString("heater")));
									interior1.add(new Child("Adjustable steering column", jj
											.getJSONObject("interior")
											.getString("adjustable_steering_column")));
									interior1.add(new Child("Tachometer", jj
											.getJSONObject("interior")
											.getString("tachometer")));
									interior1.add(new Child("Electronic Multi-Tripmeter", jj
											.getJSONObject("interior")
											.getString("electronic_multi_tripmeter")));
									interior1.add(new Child("Fabric Upholstery", jj
											.getJSONObject("interior")
											.getString("fabric_upholstery")));
									interior1.add(new Child("Glove Compartment", jj
											.getJSONObject("interior")
											.getString("glove_compartment")));
									interior1.add(new Child("Digital Clock", jj
											.getJSONObject("interior")
											.getString("digital_clock")));
									interior1.add(new Child("Outside Temprature Display", jj
											.getJSONObject("interior")
											.getString("outside_temprature_display")));
									interior1.add(new Child("Digital Odometer", jj
											.getJSONObject("interior")
											.getString("digital_odometer")));
									interior1.add(new Child("Height Adjustable Driving Seat", jj
											.getJSONObject("interior")
											.getString("height_adjustable_driving_seat")));
									interior1.add(new Child("Air Conditioner", jj
											.getJSONObject("interior")
											.getString("air_conditioner")));
								}
								if (jj.has("exterior")) {

									exterior1.add(new Child("Adjustable Headlights", jj
											.getJSONObject("exterior")
											.getString("adjustable_headlights")));
									exterior1.add(new Child("Fog Lights-Front", jj
											.getJSONObject("exterior")
											.getString("fog_lights_front")));
									exterior1.add(new Child("Fog Lights-Rear", jj
											.getJSONObject("exterior")
											.getString("fog_lgihts_read")));
									exterior1.add(new Child("Power Adjustable Exterior Rear View Mirror", jj
											.getJSONObject("exterior")
											.getString("power_adjustable_exterior_rear_view_mirror")));
									exterior1.add(new Child("Electric Folding Rear View Mirror", jj
											.getJSONObject("exterior")
											.getString("electric_folding_rear_view_mirror")));
									exterior1.add(new Child("Rear Window Wiper", jj
											.getJSONObject("exterior")
											.getString("rear_window_wiper")));
									exterior1.add(new Child("Rear Window Washer", jj
											.getJSONObject("exterior")
											.getString("rear_window_washer")));
									exterior1.add(new Child("Rear Window Defogger", jj
											.getJSONObject("exterior")
											.getString("rear_window_defogger")));
									exterior1.add(new Child("Alloy Wheels", jj
											.getJSONObject("exterior")
											.getString("alloy_wheels")));
									exterior1.add(new Child("Outside Rear View Mirror Turn Indicators", jj
											.getJSONObject("exterior")
											.getString("outside_rear_view_mirror_turn_indicators")));
									exterior1.add(new Child("Intergrated Antenna", jj
											.getJSONObject("exterior")
											.getString("intergrated_antenna")));
									exterior1.add(new Child("Tinted Glass", jj
											.getJSONObject("exterior")
											.getString("tinted_glass")));
								}
								if (jj.has("comfort_and_convenience")) {
									comfort1.add(new Child("Power Windows-Front", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("power_windows_front")));
									comfort1.add(new Child("Power Windows-Rear", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("power_windows_read")));
									comfort1.add(new Child("Automatic Climate Control", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("automatic_climate_control")));
									comfort1.add(new Child("Remote Trunk Opener", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("remote_trunk_opener")));
									comfort1.add(new Child("Remote Fuel Lid Opener", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("remote_fuel_lid_opener")));
									comfort1.add(new Child("Low Fuel Warning Light", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("low_fuel_warning_light")));
									comfort1.add(new Child("Accessory Power Outlet", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("accessory_power_outlet")));
									comfort1.add(new Child("Trunk Light", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("trunk_light")));
									comfort1.add(new Child("Vanity Mirror", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("vanity_mirror")));
									comfort1.add(new Child("Foldable Rear Seat", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("foldable_rear_seat")));
									comfort1.add(new Child("Engine Start/Stop Button", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("engine_start_stop_button")));
									comfort1.add(new Child("Height Adjustable Front Seat Belts", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("height_adjustable_front_seat_belts")));
									comfort1.add(new Child("Cup Holders-Front", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("cup_holders_front")));
									comfort1.add(new Child("Multi-Function Steering Wheel", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("multi_function_streeing_wheel")));
									comfort1.add(new Child("Parking Sensors", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("parking_sensors")));
									comfort1.add(new Child("Power Steering", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("power_steering")));
									comfort1.add(new Child("Rear Seat Headrest", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("rear_seat_headrest")));
									comfort1.add(new Child("Bottle Holder", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("bottle_holder")));
								}
								if (jj.has("entertainment")) {
									entertainment1.add(new Child("Radio", jj
											.getJSONObject("entertainment")
											.getString("radio")));
									entertainment1.add(new Child("Speakers Front", jj
											.getJSONObject("entertainment")
											.getString("speakers_front")));
									entertainment1.add(new Child("Speakers Rear", jj
											.getJSONObject("entertainment")
											.getString("speakers_rear")));
									entertainment1.add(new Child("CD Player", jj
											.getJSONObject("entertainment")
											.getString("cd_player")));
									entertainment1.add(new Child("Integrated 2DIN Audio", jj
											.getJSONObject("entertainment")
											.getString("integrated_2din_audio")));
									entertainment1.add(new Child("Bluetooth connectivity", jj
											.getJSONObject("entertainment")
											.getString("bluetooth_connectivity")));
									entertainment1.add(new Child("USB & Auxiliary Input", jj
											.getJSONObject("entertainment")
											.getString("usb_and_auxiliary_input")));

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// features of the selected variant of the second car
					JSONObject jjObject1 = jsonArray1.getJSONObject(0);
					Log.d("json", jjObject1.toString());
					Log.d("name", jjObject1.getString("name"));
					JSONArray variantArray1 = jjObject1.getJSONArray("variant");
					for (int i = 0; i <= variantArray1.length(); i++) {
						try {
							JSONObject jj = variantArray1.getJSONObject(i);
							// Unlike the first car, no log lines are written here; a missing _id
							// still throws and is caught per variant.
							if (jj.getString("_id").equals(variantId2)) {
								if (jj.has("interior")) {
									interior2.add(new Child("Heater", jj
											.getJSONObject("interior")
											.getString("heater")));
									interior2.add(new Child("Adjustable steering column", jj
											.getJSONObject("interior")
											.getString("adjustable_steering_column")));
									interior2.add(new Child("Tachometer", jj
											.getJSONObject("interior")
											.getString("tachometer")));
									interior2.add(new Child("Electronic Multi-Tripmeter", jj
											.getJSONObject("interior")
											.getString("electronic_multi_tripmeter")));
									interior2.add(new Child("Fabric Upholstery", jj
											.getJSONObject("interior")
											.getString("fabric_upholstery")));
									interior2.add(new Child("Glove Compartment", jj
											.getJSONObject("interior")
											.getString("glove_compartment")));
									interior2.add(new Child("Digital Clock", jj
											.getJSONObject("interior")
											.getString("digital_clock")));
									interior2.add(new Child("Outside Temprature Display", jj
											.getJSONObject("interior")
											.getString("outside_temprature_display")));
									interior2.add(new Child("Digital Odometer", jj
											.getJSONObject("interior")
											.getString("digital_odometer")));
									interior2.add(new Child("Height Adjustable Driving Seat", jj
											.getJSONObject("interior")
											.getString("height_adjustable_driving_seat")));
									interior2.add(new Child("Air Conditioner", jj
											.getJSONObject("interior")
											.getString("air_conditioner")));
								}
								if (jj.has("exterior")) {

									exterior2.add(new Child("Adjustable Headlights", jj
											.getJSONObject("exterior")
											.getString("adjustable_headlights")));
									exterior2.add(new Child("Fog Lights-Front", jj
											.getJSONObject("exterior")
											.getString("fog_lights_front")));
									exterior2.add(new Child("Fog Lights-Rear", jj
											.getJSONObject("exterior")
											.getString("fog_lgihts_read")));
									exterior2.add(new Child("Power Adjustable Exterior Rear View Mirror", jj
											.getJSONObject("exterior")
											.getString("power_adjustable_exterior_rear_view_mirror")));
									exterior2.add(new Child("Electric Folding Rear View Mirror", jj
											.getJSONObject("exterior")
											.getString("electric_folding_rear_view_mirror")));
									exterior2.add(new Child("Rear Window Wiper", jj
											.getJSONObject("exterior")
											.getString("rear_window_wiper")));
									exterior2.add(new Child("Rear Window Washer", jj
											.getJSONObject("exterior")
											.getString("rear_window_washer")));
									exterior2.add(new Child("Rear Window Defogger", jj
											.getJSONObject("exterior")
											.getString("rear_window_defogger")));
									exterior2.add(new Child("Alloy Wheels", jj
											.getJSONObject("exterior")
											.getString("alloy_wheels")));
									exterior2.add(new Child("Outside Rear View Mirror Turn Indicators", jj
											.getJSONObject("exterior")
											.getString("outside_rear_view_mirror_turn_indicators")));
									exterior2.add(new Child("Intergrated Antenna", jj
											.getJSONObject("exterior")
											.getString("intergrated_antenna")));
									exterior2.add(new Child("Tinted Glass", jj
											.getJSONObject("exterior")
											.getString("tinted_glass")));
								}
								if (jj.has("comfort_and_convenience")) {
									comfort2.add(new Child("Power Windows-Front", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("power_windows_front")));
									comfort2.add(new Child("Power Windows-Rear", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("power_windows_read")));
									comfort2.add(new Child("Automatic Climate Control", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("automatic_climate_control")));
									comfort2.add(new Child("Remote Trunk Opener", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("remote_trunk_opener")));
									comfort2.add(new Child("Remote Fuel Lid Opener", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("remote_fuel_lid_opener")));
									comfort2.add(new Child("Low Fuel Warning Light", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("low_fuel_warning_light")));
									comfort2.add(new Child("Accessory Power Outlet", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("accessory_power_outlet")));
									comfort2.add(new Child("Trunk Light", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("trunk_light")));
									comfort2.add(new Child("Vanity Mirror", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("vanity_mirror")));
									comfort2.add(new Child("Foldable Rear Seat", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("foldable_rear_seat")));
									comfort2.add(new Child("Engine Start/Stop Button", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("engine_start_stop_button")));
									comfort2.add(new Child("Height Adjustable Front Seat Belts", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("height_adjustable_front_seat_belts")));
									comfort2.add(new Child("Cup Holders-Front", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("cup_holders_front")));
									comfort2.add(new Child("Multi-Function Steering Wheel", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("multi_function_streeing_wheel")));
									comfort2.add(new Child("Parking Sensors", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("parking_sensors")));
									comfort2.add(new Child("Power Steering", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("power_steering")));
									comfort2.add(new Child("Rear Seat Headrest", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("rear_seat_headrest")));
									comfort2.add(new Child("Bottle Holder", jj
											.getJSONObject(
													"comfort_and_convenience")
											.getString("bottle_holder")));
								}
								if (jj.has("entertainment")) {
									entertainment2.add(new Child("Radio", jj
											.getJSONObject("entertainment")
											.getString("radio")));
									entertainment2.add(new Child("Speakers Front", jj
											.getJSONObject("entertainment")
											.getString("speakers_front")));
									entertainment2.add(new Child("Speakers Rear", jj
											.getJSONObject("entertainment")
											.getString("speakers_rear")));
									entertainment2.add(new Child("CD Player", jj
											.getJSONObject("entertainment")
											.getString("cd_player")));
									entertainment2.add(new Child("Integrated 2DIN Audio", jj
											.getJSONObject("entertainment")
											.getString("integrated_2din_audio")));
									entertainment2.add(new Child("Bluetooth connectivity", jj
											.getJSONObject("entertainment")
											.getString("bluetooth_connectivity")));
									entertainment2.add(new Child("USB & Auxiliary Input", jj
											.getJSONObject("entertainment")
											.getString("usb_and_auxiliary_input")));

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d("map", String.valueOf(interior1));
				// Only the first car's lists go into the header map; the second car's lists go to
				// the adapter as separate arguments in onPostExecute.
				listDataChild.put(listDataHeader.get(0), interior1); // Header, Child
				listDataChild.put(listDataHeader.get(1), exterior1);
				listDataChild.put(listDataHeader.get(2), comfort1);
				listDataChild.put(listDataHeader.get(3), entertainment1);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is not used; onPostExecute reads the fields filled above instead.
			return null;
		}

		@Override
		protected void onPostExecute(String params) {
			// stopLoading is set in onDestroy, so the adapter and views are not touched once the
			// fragment is gone. onDestroy has then dismissed the dialog.
			if (!stopLoading) {
				// A failed load leaves no headers and nothing to show.
				if (listDataHeader == null) {
					pDialog.dismiss();
					return;
				}
				// The adapter gets the headers, the map of first-car rows and the four second-car
				// lists in section order.
				listAdapter = new FeatureTabAdapter(getActivity(), // context
						listDataHeader, // group headers
						listDataChild, interior2,exterior2,comfort2,entertainment2);
				listView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
				// Groups are expanded before measuring, so the flattened adapter counts every
				// child row and the height covers the whole content.
				for (int i = 0; i < listAdapter.getGroupCount(); i++)
					listView.expandGroup(i);
				// Checked again right before measuring; setListViewHeight also checks the flag for
				// each row.
				if (!stopLoading) {
					setListViewHeight(listView);

				}
				// Closed only after the list is filled and sized, so the dialog covers the whole
				// build.
				pDialog.dismiss();
			}
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("stop", "stop");
		if (getCompareTask != null) {
			Status ss = getCompareTask.getStatus();
			if (ss == Status.RUNNING) {
				// cancel(true) also asks for the background thread to be interrupted, which can
				// stop the blocking HTTP call.
				getCompareTask.cancel(true);
				stopLoading = true;
				// The dialog is set whenever the status is running, because onPreExecute runs
				// inside execute before the background work starts.
				pDialog.dismiss();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("onpouse", "puse");
	}
	

}
