/*
 * Shows a side-by-side comparison of two car variants in an expandable list with a specification
 * group and a standard-features group. onCreateView reads two car ids and two variant ids from the
 * fragment arguments and starts getCompareCarDetails. That task fetches one JSON document for both
 * cars in the background and fills specs1, safety1, specs2 and safety2. onPostExecute builds an
 * OverviewAdapter from the headers, the first car's rows keyed by header and the second car's
 * lists passed alongside. It then expands both groups and sizes the list to its content, while
 * onDestroy cancels a fetch still running.
 */
package com.ixlatro.ixlatro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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

public class Overview extends Fragment {

	/**
	 * Set in onDestroy, only when a running task held in getCompareTask is cancelled. It stops
	 * onPostExecute and setListViewHeight from touching the views.
	 */
	boolean stopLoading;

	/**
	 * Car ids joined into the request URL as id1/id2; both come from the fragment arguments.
	 */
	String id1;
	String id2;

	/**
	 * Ids matched against each variant's _id to pick which variant of each car supplies rows; a
	 * car with no match gets only its car-level rows.
	 */
	String variantId1;
	String variantId2;

	String[] brands = { "Maruti", "Hyundai", "Honda", "Toyota", "Mahindra",
			"Tata", "Ford", "Chevrolet", "Renault", "Audi" };
	int listViewTouchAction;

	/**
	 * Created in onPreExecute on the UI thread before the fetch starts, so it exists whenever
	 * onDestroy sees a running task.
	 */
	ProgressDialog pDialog;
	List<HashMap<String, String>> specificationList;
	List<HashMap<String, String>> featuresList;
	/**
	 * The first car's specification and safety rows, then the second car's, which reach the
	 * adapter separately.
	 */
	List<Child> specs1 = new ArrayList<Child>();
	List<Child> specs2 = new ArrayList<Child>();
	List<Child> safety1 = new ArrayList<Child>();
	List<Child> safety2 = new ArrayList<Child>();
	ExpandableListView listView;
	ExpandableListView listView2;
	/**
	 * The two group titles, in display order; null until a response parses and holds both car
	 * arrays.
	 */
	List<String> listDataHeader;
	OverviewAdapter listAdapter;
	/**
	 * Maps each group title to the first car's rows: the specification title to specs1 and the
	 * features title to safety1.
	 */
	HashMap<String, List<Child>> listDataChild;
	getCompareCarDetails getCompareTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.overview_tab, container,
				false);

		listView = (ExpandableListView) rootView.findViewById(R.id.listView1);
		// Returning true consumes the tap, so users cannot collapse or expand a group; groups open
		// only through the expandGroup calls in onPostExecute.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				return true;
			}
		});
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

			}
		});
		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returning false leaves child taps to the list's default handling.
				return false;
			}
		});
		specificationList = new ArrayList<HashMap<String, String>>();
		featuresList = new ArrayList<HashMap<String, String>>();
		// The arguments must hold all four keys; a missing key leaves its field null, and a null
		// variant id matches no variant.
		id1 = getArguments().getString("carid1");
		id2 = getArguments().getString("carid2");
		variantId1 = getArguments().getString("varid1");
		variantId2 = getArguments().getString("varid2");
		// A recreated view loads its rows afresh.
		specs1.clear();
		specs2.clear();
		safety1.clear();
		safety2.clear();
		// Kept so that onDestroy can cancel it.
		getCompareTask = (getCompareCarDetails) new getCompareCarDetails().execute();
		return rootView;

	}

	class getCompareCarDetails extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please Wait....");
			pDialog.setIndeterminate(true);
			// Cancelable means Back hides the dialog while the fetch keeps running.
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpclient = new DefaultHttpClient();
			// The request URL is the get_compare_car_details string resource with id1 and id2
			// appended, joined by a slash.
			HttpGet httpget = new HttpGet(
					getString(R.string.get_compare_car_details) + id1 + "/"
							+ id2);
			Log.d("urll", getString(R.string.get_compare_car_details) + id1
					+ "/" + id2);
			HttpResponse response;
			HttpEntity entity;
			String Res;
			try {
				response = httpclient.execute(httpget);
				entity = response.getEntity();
				Res = EntityUtils.toString(entity);
				Log.d("responce from server", Res);
				JSONObject jObject = new JSONObject(Res);
				Log.d("json", jObject.toString());
				// Both car1 and car2 arrays must be present; if either is missing the outer catch
				// skips all parsing and listDataHeader stays as it was.
				JSONArray jsonArray = jObject.getJSONArray("car1");
				JSONArray jsonArray1 = jObject.getJSONArray("car2");
				Log.d("json arr", jsonArray.toString());
				Log.d("json arr2", jsonArray1.toString());

				try {
					// Fresh headers and map are built on each run, and the headers are set before
					// any row parsing, so from here on a parse failure still yields both groups,
					// possibly with empty rows.
					listDataHeader = new ArrayList<String>();
					listDataChild = new HashMap<String, List<Child>>();
					listDataHeader.add("Mileage & Specification");
					listDataHeader.add("Standard Features");

					// Only the first object of each car array is read.
					JSONObject jjObject = jsonArray.getJSONObject(0);
					Log.d("json", jjObject.toString());
					Log.d("name", jjObject.getString("name"));

					JSONArray variantArray = jjObject.getJSONArray("variant");

					// Each variant is checked inside its own try, so one malformed variant is
					// logged and skipped without stopping the scan; if several variants share the
					// id, their rows are added again.
					for (int ii = 0; ii < variantArray.length(); ii++) {

						try {
							JSONObject jj = variantArray
									.getJSONObject(ii);

							Log.d("varid", jj.toString());
							Log.d("varid", jj.getString("_id"));
							Log.d("varid", variantId1);
							// Spec rows come in a fixed order, fuel type through highway mileage,
							// and each is added only when its key exists.
							if (jj.getString("_id").equals(variantId1)) {
								if (jj.has("fuel_type"))
									specs1.add(new Child("Fuel Type", jj
											.getString("fuel_type")));
								if (jj.has("engine")) {
									String data = jj.getString("engine");
									specs1.add(new Child("Engine(cc)", data));
								}
								if (jj.has("max_power"))
									specs1.add(new Child("Max Power", jj
											.getString("max_power")));
								if (jj.has("max_torque"))
									specs1.add(new Child("Max Torque", jj
											.getString("max_torque")));
								if (jj.has("transmission"))
									specs1.add(new Child("Transmission", jj
											.getString("transmission")));
								if (jj.has("mileage_city")) {
									String data = jj.getString("mileage_city");
									specs1.add(new Child("Mileage-City(kmpl)",
											data));
								}
								if (jj.has("mileage_highway")) {
									String data = jj.getString("mileage_highway");
									specs1.add(new Child("Mileage-Highway(kmpl)",
											data));
								}
								// The thirteen feature rows need every key inside safety; a
								// missing key throws at that row, the catch below ends this
								// variant, and the rows added before it stay.
								if (jj.has("safety")) {
									safety1.add(new Child(
											"Adjustable Seats",
											jj.getJSONObject("safety")
													.getString("adjustable_seats")));
									safety1.add(new Child(
											"Anti Lock Braking System",
											jj.getJSONObject("safety")
													.getString("anti_lock_braking_system")));
									safety1.add(new Child(
											"Halogen Head Lamps",
											jj.getJSONObject("safety")
													.getString("halogen_head_lamps")));
									safety1.add(new Child("Ebd",
											jj.getJSONObject("safety")
													.getString("ebd")));
									safety1.add(new Child(
											"Child Safety Locks",
											jj.getJSONObject("safety")
													.getString("child_safety_locks")));
									safety1.add(new Child(
											"Rear Seat Belts",
											jj.getJSONObject("safety")
													.getString("rear_seat_belts")));
									safety1.add(new Child(
											"Power Door Locks",
											jj.getJSONObject("safety")
													.getString("power_door_locks")));
									safety1.add(new Child(
											"Crash Sensor",
											jj.getJSONObject("safety")
													.getString("crash_sensor")));
									safety1.add(new Child(
											"Brake Assist",
											jj.getJSONObject("safety")
													.getString("brake_assist")));
									safety1.add(new Child(
											"Passenger Airbag",
											jj.getJSONObject("safety")
													.getString("passenger_airbag")));
									safety1.add(new Child(
											"Central Locking",
											jj.getJSONObject("safety")
													.getString("central_locking")));
									safety1.add(new Child(
											"Door Ajar Warning",
											jj.getJSONObject("safety")
													.getString("door_ajar_warning")));
									safety1.add(new Child(
											"Engine Immobilizer",
											jj.getJSONObject("safety")
													.getString("engine_immobilizer")));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Seating, price and tank capacity come from the car object, not the variant,
					// so they follow the variant rows, for example Fuel Type, Engine(cc), and so
					// on, then Seating, Ex-Showroom Price, Fuel Tank Capacity.
					if (jjObject.has("seating"))
						specs1.add(new Child("Seating", jjObject
								.getString("seating")));
					if (jjObject.has("ex_showroom_price")) {
						String data = jjObject
								.getString("ex_showroom_price");
						specs1.add(new Child("Ex-Showroom Price", data));
					}
					if (jjObject.has("fuel_tank_capacity"))
						specs1.add(new Child("Fuel Tank Capacity", jjObject
								.getString("fuel_tank_capacity")));
					// The second car mirrors the first, filling specs2 and safety2 and matching
					// variantId2.
					JSONObject jjObject1 = jsonArray1.getJSONObject(0);
					Log.d("json", jjObject1.toString());
					Log.d("name", jjObject1.getString("name"));
					JSONArray variantArray1 = jjObject1
							.getJSONArray("variant");
					for (int ii = 0; ii < variantArray1.length(); ii++) {
						try {
							JSONObject jj = (JSONObject) variantArray1
									.getJSONObject(ii);
							if (jj.getString("_id").equals(variantId2)) {

								if (jj.has("fuel_type"))
									specs2.add(new Child("Fuel Type", jj
											.getString("fuel_type")));
								if (jj.has("engine")) {
									String data = jj.getString("engine");
									specs2.add(new Child("Engine(cc)", data));
								}
								if (jj.has("max_power"))
									specs2.add(new Child("Max Power", jj
											.getString("max_power")));
								if (jj.has("max_torque"))
									specs2.add(new Child("Max Torque", jj
											.getString("max_torque")));
								if (jj.has("transmission"))
									specs2.add(new Child("Transmission", jj
											.getString("transmission")));
								if (jj.has("mileage_city")) {
									String data = jj.getString("mileage_city");
									specs2.add(new Child("Mileage-City(kmpl)",
											data));
								}
								if (jj.has("mileage_highway")) {
									String data = jj
											.getString("mileage_highway");
									specs2.add(new Child("Mileage-Highway(kmpl)",
											data));
								}
								if (jj.has("safety")) {
									safety2.add(new Child(
											"Adjustable Seats",
											jj.getJSONObject("safety")
													.getString("adjustable_seats")));
									safety2.add(new Child(
											"Anti Lock Braking System",
											jj.getJSONObject("safety")
													.getString("anti_lock_braking_system")));
									safety2.add(new Child(
											"Halogen Head Lamps",
											jj.getJSONObject("safety")
													.getString("halogen_head_lamps")));
									safety2.add(new Child("Ebd",
											jj.getJSONObject("safety")
													.getString("ebd")));
									safety2.add(new Child(
											"Child Safety Locks",
											jj.getJSONObject("safety")
													.getString("child_safety_locks")));
									safety2.add(new Child(
											"Rear Seat Belts",
											jj.getJSONObject("safety")
													.getString("rear_seat_belts")));
									safety2.add(new Child(
											"Power Door Locks",
											jj.getJSONObject("safety")
													.getString("power_door_locks")));
									safety2.add(new Child(
											"Crash Sensor",
											jj.getJSONObject("safety")
													.getString("crash_sensor")));
									safety2.add(new Child(
											"Brake Assist",
											jj.getJSONObject("safety")
													.getString("brake_assist")));
									safety2.add(new Child(
											"Passenger Airbag",
											jj.getJSONObject("safety")
													.getString("passenger_airbag")));
									safety2.add(new Child(
											"Central Locking",
											jj.getJSONObject("safety")
													.getString("central_locking")));
									safety2.add(new Child(
											"Door Ajar Warning",
											jj.getJSONObject("safety")
													.getString("door_ajar_warning")));
									safety2.add(new Child(
											"Engine Immobilizer",
											jj.getJSONObject("safety")
													.getString("engine_immobilizer")));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (jjObject1.has("seating"))
						specs2.add(new Child("Seating", jjObject1
								.getString("seating")));
					if (jjObject1.has("ex_showroom_price")) {
						String data = jjObject1
								.getString("ex_showroom_price");
						specs2.add(new Child("Ex-Showroom Price", data));

					}
					if (jjObject1.has("fuel_tank_capacity"))
						specs2.add(new Child("Fuel Tank Capacity", jjObject1
								.getString("fuel_tank_capacity")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the inner catch, so the map gets both groups even when the second car
				// failed to parse; specs2 and safety2 stay out of the map and reach the adapter as
				// separate arguments.
				listDataChild.put(listDataHeader.get(0), specs1);
				listDataChild.put(listDataHeader.get(1), safety1);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is unused; the lists are handed over through the fields, which
			// onPostExecute reads on the UI thread after this returns.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!stopLoading) {
				// A failed load leaves no headers and nothing to show.
				if (listDataHeader == null) {
					pDialog.dismiss();
					return;
				}

				// The adapter receives the headers, the first car's map and the second car's two
				// lists, and pairs them itself.
				listAdapter = new OverviewAdapter(
						getActivity(), listDataHeader, listDataChild, specs2,
						safety2);
				// setting list adapter
				listView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
				// Expanding every group must come before setListViewHeight, which measures only
				// the rows currently shown.
				for (int i = 0; i < listAdapter.getGroupCount(); i++)
					listView.expandGroup(i);
				if (!stopLoading)
					setListViewHeight(listView);
				pDialog.dismiss();
			}
		}

	}

	/**
	 * Sizes the list to fit all its current rows at once, so none is hidden behind the list's own
	 * scrolling; it requires an adapter already set.
	 */
	private void setListViewHeight(ListView listView2) {
		// For an ExpandableListView this is the flat adapter whose positions cover group rows and
		// the children of expanded groups.
		ListAdapter listAdapter = listView2.getAdapter();
		int totalHeight = 0;
		// The width spec uses UNSPECIFIED mode, so rows measure at their natural width; the list's
		// current width is carried but not enforced.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView2.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < listAdapter.getCount(); i++) {
			if (!stopLoading) {
				try {
					// Each row view is built fresh with no recycled view, measured, and dropped; a
					// row that throws is left out of the total.
					View listItem = listAdapter.getView(i, null, listView2);
					listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
					totalHeight += listItem.getMeasuredHeight();
				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		}

		ViewGroup.LayoutParams params = listView2.getLayoutParams();
		// Dividers sit only between rows, hence count minus one: three rows of 100 px with a 2 px
		// divider give 300 + 2 * 2 = 304 px.
		params.height = totalHeight
				+ (listView2.getDividerHeight() * (listAdapter.getCount() - 1));
		listView2.setLayoutParams(params);
		listView2.requestLayout();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("stop", "stop");
		if (getCompareTask != null) {
			// Only a task not yet finished is cancelled; cancel(true) also interrupts the
			// background thread, and a cancelled AsyncTask calls onCancelled instead of
			// onPostExecute.
			if (getCompareTask.getStatus() == AsyncTask.Status.RUNNING) {

				getCompareTask.cancel(true);
				stopLoading = true;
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
