/*
 * Shows one brand's car models in a swipeable pager. The brand id, name and picture URL come from
 * the fragment arguments. A background task fetches the brand's models from the server into
 * modelList, then binds the pager and the name and price labels. Each model is a map under the
 * keys "id", "model", "price" and "media", and the keys other than "id" are set only when the
 * server sends them. currentIndex is shared by the next and previous buttons and the page
 * listener. "View detail" opens Full_Detail for the shown model, and tapping the top bar swaps in
 * Search.
 */
package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;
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

import com.android.volley.toolbox.ImageLoader;

public class CarModelFragment extends Fragment {

	TextView imgNameTxt, priceTag, name;
	ImageView nextBtn, previousBtn, brandImage;
	LinearLayout topLayout;
	Button viewDetail;
	/**
	 * Page index shared by the two arrow buttons and PageChangeListener; starts at 0, the pager's
	 * first page.
	 */
	protected int currentIndex = 0;
	Integer[] imageId = { R.drawable.mm, R.drawable.dd, R.drawable.bb,
			R.drawable.car, R.drawable.download };
	private ViewPager mViewPager;
	/**
	 * Filled by getCarModel.doInBackground and read by the adapter, the labels and the detail
	 * button; it stays empty if the request or parsing fails before the first model.
	 */
	public List<HashMap<String, Object>> modelList;
	ProgressDialog pDialog;
	/**
	 * Brand id from the "id" argument, appended to the request URL in doInBackground.
	 */
	String id;
	/**
	 * Cap for the next button; the pager's own page count also limits the index.
	 */
	private static final int MAX_IMAGES = 100;
	boolean stopSliding = false;

	public static final String ARG_ITEM_ID = "home_fragment";
	
	public CarModelFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.model_layout, container,
				false);

		// Permits network reads on the main thread; the brand image loads through Volley instead
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		imgNameTxt = (TextView) rootView.findViewById(R.id.modelNam);
		priceTag = (TextView) rootView.findViewById(R.id.modelPric);
		nextBtn = (ImageView) rootView.findViewById(R.id.nextBtn);
		previousBtn = (ImageView) rootView.findViewById(R.id.previousBtn);
		viewDetail = (Button) rootView.findViewById(R.id.viewDetailBtn);
		brandImage = (ImageView) rootView.findViewById(R.id.upcomingCar);
		name = (TextView) rootView.findViewById(R.id.name);
		topLayout = (LinearLayout) rootView.findViewById(R.id.toplayout);

		try {

			// Volley fetches and decodes the brand image off the main thread, then shows it.
			URL url = new URL(getArguments().getString("pic"));

			AppData.getInstance().getImageLoader().get(url.toString(),
					ImageLoader.getImageListener(brandImage, 0, 0));

			name.setText(getArguments().getString("name"));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		id = getArguments().getString("id");

		// A fresh list per created view, so a recreated view fetches again instead of adding to
		// old models.
		modelList = new ArrayList<HashMap<String, Object>>();
		mViewPager.setOnPageChangeListener(new PageChangeListener());
		mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Stops parent views from taking over the gesture so horizontal swipes reach the
				// pager; returning false below leaves the event for the pager to scroll.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Log.d("up", "upp");
					break;

				case MotionEvent.ACTION_MOVE:
					Log.d("actiom", "move");
					break;
				}

				return false;
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Example: with 3 models on page 2, next sets 3, the pager stays on 2, and the
				// index is read back as 2.
				if (MAX_IMAGES > currentIndex) {
					currentIndex = currentIndex + 1;
					Log.d("Currect Index; ", currentIndex + "");

					mViewPager.setCurrentItem(currentIndex, true);
					// The pager stops at its last page, and the index with it.
					currentIndex = mViewPager.getCurrentItem();

				}

			}
		});

		previousBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("curent ", currentIndex + "");

				// At page 0 the button only logs, so the index never goes below 0.
				if (currentIndex > 0) {
					currentIndex = currentIndex - 1;
					Log.d("Currect Index; ", currentIndex + "");

					mViewPager.setCurrentItem(currentIndex, true);
				} else {

					Log.d("curent ", currentIndex + "");

				}
			}
		});

		topLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Search fragment = new Search();

				FragmentManager fragmentManager = getFragmentManager();

				// No back-stack entry is added, so Back does not return to this screen through
				// this swap.
				fragmentManager.beginTransaction()
						.replace(android.R.id.tabcontent, fragment).commit();
			}
		});

		viewDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// An empty list means the load found no models or failed, so the user is told to
				// pick another brand.
				if (modelList.size() != 0) {

					Bundle bundle = new Bundle();

					// The adapter was built from modelList, so the pager's current page is also
					// the index of the shown model; "id" holds the server's "_id".
					bundle.putString("id", (String) modelList.get(
							mViewPager.getCurrentItem()).get("id"));

					Full_Detail fragment = new Full_Detail();
					fragment.setArguments(bundle);

					// The host activity must be MainActivity, whose changeFragment performs the
					// swap.
					MainActivity activity = (MainActivity) getActivity();
					activity.changeFragment(fragment);

				} else {

					Toast.makeText(getActivity(),
							"This brands car not available please select another brand.",
							Toast.LENGTH_SHORT).show();

				}

			}
		});

		new getCarModel().execute();

		setHasOptionsMenu(true);

		return rootView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A load still running ends without a screen, so its dialog is closed here.
		if (pDialog != null) {
			pDialog.dismiss();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Hides the first two items of the options menu, so the menu must hold at least two.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

			// Labels are refreshed from the current page each time the scroll state changes, which
			// also covers swipes.
			imgNameTxt.setText(modelList.get(mViewPager.getCurrentItem()).get(
					"model")
					+ "");
			priceTag.setText(modelList.get(mViewPager.getCurrentItem()).get(
					"price")
					+ "");

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Swipes move the page too, so the buttons go on from here.
			currentIndex = position;

		}

	}

	/**
	 * Runs in three steps: onPreExecute shows the dialog, doInBackground fills modelList, and
	 * onPostExecute binds the pager.
	 */
	class getCarModel extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please Wait....");

			pDialog.setIndeterminate(true);
			// Back can close the dialog while the request keeps running.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			HttpClient httpclient = new DefaultHttpClient();
			// Read through the application, which a fragment that has left its activity still has.
			HttpGet httpget = new HttpGet(AppData.getInstance().getString(R.string.get_car_by_brand)
					+ id);

			HttpResponse response;
			try {
				response = httpclient.execute(httpget);

				HttpEntity entity = response.getEntity();

				final String Res = EntityUtils.toString(entity);

				JSONArray modelArray;

				Log.d("responce from server", Res);

				// The body must be a JSON array of model objects; anything else throws into the
				// catch and leaves modelList empty.
				modelArray = new JSONArray(Res);

				for (int i = 0; i < modelArray.length(); i++) {

					JSONObject modelObject = modelArray.getJSONObject(i);

					HashMap<String, Object> map = new HashMap<String, Object>();

					// "_id" is required; an object without it throws, ending the loop with the
					// earlier models kept.
					map.put("id", modelObject.get("_id"));

					if (modelObject.has("ex_showroom_price")) {

						// Example: an ex_showroom_price of 550000 is stored as "Rs. 550000".
						map.put("price",
								"Rs. " + modelObject.get("ex_showroom_price"));

					}

					if (modelObject.has("name")) {

						map.put("model", modelObject.get("name"));
					}

					if (modelObject.has("front_media")) {

						Log.d("daa",
								modelObject.getJSONArray("front_media")
										.getString(0));

						// Only the first front_media entry is kept.
						map.put("media", modelObject
								.getJSONArray("front_media").getString(0));

					}

					modelList.add(map);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is unused; the models reach onPostExecute through modelList.
			return null;
		}

		@Override
		protected void onPostExecute(String params) {
			// A fragment that has left its activity shows nothing; onDestroy closed the dialog.
			if (getActivity() == null) {
				return;
			}

			// With no models the adapter is not set and the labels keep their layout text.
			if (modelList.size() != 0) {

				mViewPager.setAdapter(new ImageSlideAdapter(getActivity(),
						modelList));

				// A new adapter starts on page 0, so the labels show the first model.
				imgNameTxt.setText(modelList.get(mViewPager.getCurrentItem())
						.get("model") + "");

				priceTag.setText(modelList.get(mViewPager.getCurrentItem()).get(
						"price")
						+ "");

			}

			// Runs whether or not any models arrived.
			pDialog.dismiss();
		}

	}

}
