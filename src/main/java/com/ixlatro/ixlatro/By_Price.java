/*
 * Lets the user check one or more fixed price ranges, keeps a running count of matching cars, and
 * opens By_Price_Matching_Cars with one combined minimum and maximum. Each row tap stores that
 * row's bounds in mini_price and max_price and starts getPriceList or getMiniPriceList. These
 * request that range from the server and add or subtract the returned array's length from length,
 * which totalCar shows. The View Cars button then walks the checked rows in order to build the
 * overall range, passed as the minprice and maxprice strings, where 1 Lac is written as 100000.
 */
package com.ixlatro.ixlatro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class By_Price extends Fragment {

	/**
	 * Written by whichever task ran last and read in its onPostExecute; it is never null there,
	 * because a failed request sets an empty array.
	 */
	JSONArray jArray;
	TextView totalCar;
	ImageView com;
	/**
	 * Row order matters: the button handler maps row positions 0 to 7 onto these entries in this
	 * order.
	 */
	String[] priceList = { "1 Lac - 3 Lac", "3 Lac - 5 Lac", "1 Lac - 5 Lac",
			"5 Lac - 10 Lac", "10 Lac - 20 Lac", "20 Lac - 50 Lac",
			"50 Lac - 1 Crore", "Above 1 Crore" };
	ListView listview;
	CheckedTextView checkedTxt;

	/**
	 * These are empty until the first row tap, and the button uses that, and then the checked rows,
	 * to require a selection.
	 * Afterwards they hold the last tapped range, whether it was checked or unchecked.
	 */
	String max_price = "";
	String mini_price = "";
	/**
	 * Running total across taps: a checked range adds its result size and an unchecked one
	 * subtracts it. For example, checking one range with 12 results and another with 8 gives 20,
	 * and unchecking the first gives 8.
	 */
	int length = 0;
	ProgressDialog pDialog;

	public By_Price() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.by_price, container, false);

		totalCar = (TextView) rootView.findViewById(R.id.centrreTxt);
		com = (ImageView) rootView.findViewById(R.id.comp);
		listview = (ListView) rootView.findViewById(R.id.priceList);
		// Multiple choice keeps several ranges checked at once; the button reads them back through
		// isItemChecked.
		listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview.setItemsCanFocus(false);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.checkedlisttext, priceList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row's CheckedTextView tells whether this tap checked or unchecked the range,
				// which decides between the adding task and the subtracting task.
				checkedTxt = (CheckedTextView) view.findViewById(R.id.cheked);

				Log.d("data", adapter.getItem(position));

				// Rows are matched by label text, so these strings must stay identical to the
				// priceList entries.
				if (adapter.getItem(position).equals("1 Lac - 3 Lac")) {

					if (checkedTxt.isChecked()) {
						mini_price = "100000";
						max_price = "300000";

						new getPriceList().execute();
					} else {
						mini_price = "100000";
						max_price = "300000";

						new getMiniPriceList().execute();
					}

				} else if (adapter.getItem(position)
						.equals("3 Lac - 5 Lac")) {
					if (checkedTxt.isChecked()) {
						mini_price = "300000";
						max_price = "500000";
						new getPriceList().execute();
					} else {
						mini_price = "300000";
						max_price = "500000";
						new getMiniPriceList().execute();
					}

				} else if (adapter.getItem(position)
						.equals("1 Lac - 5 Lac")) {
					if (checkedTxt.isChecked()) {
						mini_price = "100000";
						max_price = "500000";
						new getPriceList().execute();
					} else {
						mini_price = "100000";
						max_price = "500000";
						new getMiniPriceList().execute();
					}

				} else if (adapter.getItem(position)
						.equals("5 Lac - 10 Lac")) {
					if (checkedTxt.isChecked()) {
						mini_price = "500000";
						max_price = "1000000";
						new getPriceList().execute();
					} else {
						mini_price = "500000";
						max_price = "1000000";
						new getMiniPriceList().execute();
					}

				} else if (adapter.getItem(position)
						.equals("10 Lac - 20 Lac")) {
					if (checkedTxt.isChecked()) {
						mini_price = "1000000";
						max_price = "2000000";
						new getPriceList().execute();
					} else {
						mini_price = "1000000";
						max_price = "2000000";
						new getMiniPriceList().execute();
					}

				} else if (adapter.getItem(position)
						.equals("20 Lac - 50 Lac")) {
					if (checkedTxt.isChecked()) {
						mini_price = "2000000";
						max_price = "5000000";
						new getPriceList().execute();
					} else {
						mini_price = "2000000";
						max_price = "5000000";
						new getMiniPriceList().execute();
					}

				} else if (adapter.getItem(position)
						.equals("50 Lac - 1 Crore")) {
					if (checkedTxt.isChecked()) {
						mini_price = "5000000";
						max_price = "10000000";
						new getPriceList().execute();
					} else {
						mini_price = "5000000";
						max_price = "10000000";
						new getMiniPriceList().execute();
					}

				} else if (adapter.getItem(position)
						.equals("Above 1 Crore")) {
					// Both branches use the same bounds, so they are set once before the task is
					// chosen; 1000000000 is the upper bound sent for this row.
					mini_price = "10000000";
					max_price = "1000000000";
					if (checkedTxt.isChecked()) {
						new getPriceList().execute();
					} else {
						new getMiniPriceList().execute();
					}

				}

			}
		});

		Button viewCar = (Button) rootView.findViewById(R.id.viewCarBtn);
		viewCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields are empty only before the first tap, so this rejects just that case;
				// an all-unchecked list is caught later, when lower_limit stays null.
				if (mini_price.equals("") || max_price.equals("")) {
					Toast.makeText(getActivity(),
							"Please select at least one value",
							Toast.LENGTH_LONG).show();
				} else {

					// The label variables record rows that extend an unbroken run starting at row
					// 0; lower_limit and max_limit are overwritten by each checked row in turn, so
					// the highest checked row sets the final maximum.
					String f1 = "", sec = "", thrd = "", forth = "", fifth = "", six = "", sev = "", lower_limit = null, max_limit = null;
					Log.i("listview", listview.getChildCount() + "");

					// derive the overall price range from the checked rows
					for (int i1 = 0; i1 < priceList.length; i1++) {

						if (i1 == 0) {
							if (listview.isItemChecked(i1)) {
								Log.i("listview", priceList[i1]);
								f1 = priceList[i1];
								lower_limit = "100000";
								max_limit = "300000";
							}

						} else if (i1 == 1) {

							// Row 1 extends the run only if row 0 was checked, giving 100000 -
							// 500000; on its own it gives 300000 - 500000.
							if (listview.isItemChecked(i1)) {
								if (!f1.equals("")) {
									Log.i("listview", priceList[i1]);
									sec = priceList[i1];
									lower_limit = "100000";
									max_limit = "500000";
								} else {
									lower_limit = "300000";
									max_limit = "500000";
								}

							}

						} else if (i1 == 2) {

							// Row 2 already spans 1 Lac - 5 Lac, so every path here gives 100000 -
							// 500000; thrd is recorded only when rows 0 and 1 were both checked.
							if (listview.isItemChecked(i1)) {
								if (!sec.equals("")) {
									Log.i("listview", priceList[i1]);
									thrd = priceList[i1];
									lower_limit = "100000";
									max_limit = "500000";
								} else {
									if (!f1.equals("")) {
										lower_limit = "100000";
										max_limit = "500000";
									} else {
										lower_limit = "100000";
										max_limit = "500000";
									}
								}

							}

						} else if (i1 == 3) {
							// With rows 0 and 3 checked, row 0 gives 100000 - 300000, then row 3
							// finds f1 set and widens this to 100000 - 1000000; row 3 alone gives
							// 500000 - 1000000.
							if (listview.isItemChecked(i1)) {
								if (!thrd.equals("")) {
									Log.i("listview", priceList[i1]);
									forth = priceList[i1];
									lower_limit = "100000";
									max_limit = "1000000";
								} else {
									if (!sec.equals("")) {
										lower_limit = "100000";
										max_limit = "1000000";
									} else {
										if (!f1.equals("")) {

											lower_limit = "100000";
											max_limit = "1000000";
										} else {
											lower_limit = "500000";
											max_limit = "1000000";
										}
									}
								}

							}

						} else if (i1 == 4) {
							// The lower bound 1000000 is used only when none of rows 0 to 3 was
							// recorded; row 3 alone does not set forth, so rows 3 and 4 together
							// give 1000000 - 2000000.
							if (listview.isItemChecked(i1)) {
								if (!forth.equals("")) {
									Log.i("listview", priceList[i1]);
									fifth = priceList[i1];
									lower_limit = "100000";
									max_limit = "2000000";
								} else {
									if (!f1.equals("")) {
										lower_limit = "100000";
										max_limit = "2000000";
									} else {
										if (!sec.equals("")) {

											lower_limit = "100000";
											max_limit = "2000000";
										} else {
											if (!thrd.equals("")) {
												lower_limit = "100000";
												max_limit = "2000000";
											} else {

												lower_limit = "1000000";
												max_limit = "2000000";
											}
										}
									}

								}

							}

						} else if (i1 == 5) {
							// Same pattern as row 4, with 2000000 - 5000000 when no earlier row
							// was recorded.
							if (listview.isItemChecked(i1)) {
								if (!fifth.equals("")) {
									Log.i("listview", priceList[i1]);
									six = priceList[i1];
									lower_limit = "100000";
									max_limit = "5000000";
								} else {
									if (!f1.equals("")) {
										lower_limit = "100000";
										max_limit = "5000000";
									} else {
										if (!sec.equals("")) {

											lower_limit = "100000";
											max_limit = "5000000";
										} else {
											if (!thrd.equals("")) {
												lower_limit = "100000";
												max_limit = "5000000";
											} else {
												if (!forth.equals("")) {
													lower_limit = "100000";
													max_limit = "5000000";
												} else {

													lower_limit = "2000000";
													max_limit = "5000000";
												}
											}
										}
									}

								}
							}

						} else if (i1 == 6) {
							// Row 6 does not look at fifth, so rows 0 and 6 still give 100000 -
							// 10000000.
							if (listview.isItemChecked(i1)) {
								if (!six.equals("")) {
									Log.i("listview", priceList[i1]);
									sev = priceList[i1];
									lower_limit = "100000";
									max_limit = "10000000";
								} else {
									if (!f1.equals("")) {
										lower_limit = "100000";
										max_limit = "10000000";
									} else {
										if (!sec.equals("")) {

											lower_limit = "100000";
											max_limit = "10000000";
										} else {
											if (!thrd.equals("")) {
												lower_limit = "100000";
												max_limit = "10000000";
											} else {
												if (!forth.equals("")) {
													lower_limit = "100000";
													max_limit = "10000000";
												} else {

													lower_limit = "5000000";
													max_limit = "10000000";
												}
											}
										}
									}

								}
							}

						} else if (i1 == 7) {
							// Row 7 keeps the lower bound of earlier rows unless the run reached
							// row 6, in which case it becomes 100000; the maximum is always
							// 1000000000. For example, rows 4 and 7 give 1000000 - 1000000000.
							if (listview.isItemChecked(i1)) {
								if (!sev.equals("")) {
									Log.i("listview", priceList[i1]);
									lower_limit = "100000";
								} else if (lower_limit == null) {
									lower_limit = "10000000";
								}
								max_limit = "1000000000";
							}
						}

					}
					// With no checked row, lower_limit is still null, so stop before building the
					// bundle.
					if (lower_limit == null) {
						Toast.makeText(getActivity(),
								"Please select at least one value",
								Toast.LENGTH_LONG).show();
						return;
					}
					Log.d("final value", lower_limit);

					Bundle bb = new Bundle();
					bb.putString("minprice", lower_limit);
					bb.putString("maxprice", max_limit);
					// The count is compared as text, so navigation is blocked only when the label
					// reads exactly "0 Cars Found".
					if (!totalCar.getText().toString().equals("0 Cars Found")) {
						By_Price_Matching_Cars ff = new By_Price_Matching_Cars();
						FragmentManager fragmentManager = getFragmentManager();
						ff.setArguments(bb);
						// No addToBackStack call here, so this transaction is not recorded for
						// Back.
						fragmentManager.beginTransaction()
								.replace(android.R.id.tabcontent, ff).commit();
					} else {
						Toast.makeText(getActivity(), "No cars found",
								Toast.LENGTH_LONG).show();
					}

				}

			}
		});
		setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
	}

	// adds the number of cars in the checked price range to the total
	class getPriceList extends AsyncTask<String, String, String> {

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
			// The bounds are read from the fields when the background work runs, so a quick second
			// tap can change the range this request uses.
			HttpGet httpget = new HttpGet(getString(R.string.get_price_list)
					+ mini_price + "/" + max_price);

			Log.d("urll", getString(R.string.get_price_list) + mini_price + "/"
					+ max_price);
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String res = EntityUtils.toString(entity); // return json string
				Log.d("res", res);

				jArray = new JSONArray(res);

			} catch (final Exception e1) {
				e1.printStackTrace();
				// On any failure an empty array is used, so onPostExecute leaves the count
				// unchanged but still shows it.
				jArray = new JSONArray();

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Both branches do the same thing; an empty result adds zero and still shows the label
			// and image.
			if (jArray.length() != 0) {

				length = length + jArray.length();
				Log.d("leght", String.valueOf(length));
				totalCar.setVisibility(View.VISIBLE);
				com.setVisibility(View.VISIBLE);
				totalCar.setText(length + " Cars Found");
			} else {
				length = length + jArray.length();
				Log.d("leght1", String.valueOf(length));
				totalCar.setVisibility(View.VISIBLE);
				com.setVisibility(View.VISIBLE);
				totalCar.setText(length + " Cars Found");
			}

			pDialog.dismiss();
		}

	}

	// subtracts the number of cars in the unchecked price range from the total
	class getMiniPriceList extends AsyncTask<String, String, String> {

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
			HttpGet httpget = new HttpGet(getString(R.string.get_price_list)
					+ mini_price + "/" + max_price);

			Log.d("urll", getString(R.string.get_price_list) + mini_price + "/"
					+ max_price);
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String res = EntityUtils.toString(entity); // return json string
				Log.d("res", res);

				jArray = new JSONArray(res);

			} catch (final Exception e1) {
				e1.printStackTrace();
				jArray = new JSONArray();

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (jArray.length() != 0) {

				// Works like getPriceList but subtracts: a total of 20 drops to 8 when the
				// unchecked range returns 12 cars.
				length = length - jArray.length();
				Log.d("leght", String.valueOf(length));
				totalCar.setVisibility(View.VISIBLE);
				com.setVisibility(View.VISIBLE);
				totalCar.setText(length + " Cars Found");
			} else {
				length = length - jArray.length();
				Log.d("leght1", String.valueOf(length));
				totalCar.setVisibility(View.VISIBLE);
				com.setVisibility(View.VISIBLE);
				totalCar.setText(length + " Cars Found");
			}

			pDialog.dismiss();
		}

	}
}
