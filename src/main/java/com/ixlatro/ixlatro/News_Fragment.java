/*
 * Downloads the news list as a JSON array on an AsyncTask and copies the four KEYS of each item
 * into maps in newsListData. The adapter then shows a title and date for each map. newsListData is
 * filled on the worker thread and read by the adapter and the click listener, and the ListView
 * learns of new items only from notifyDataSetChanged in onPostExecute. A tap copies the same four
 * keys into a Bundle for Detail and opens it through MainActivity.changeFragment. The screen
 * reuses the upcoming-car layout with its header set to "News".
 */
package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

/**
 * The news list. A tap opens Detail with the item's title, pubDate, description and image.
 */
public class News_Fragment extends Fragment {

	/**
	 * The same keys are used to read each JSON item and to fill the Bundle, so a key added here
	 * travels from the response to Detail.
	 */
	static final String[] KEYS = { "title", "pubDate", "description", "image" };

	ListView listView;
	List<HashMap<String, Object>> newsListData;
	CustomListAdapter adapter;
	ProgressDialog pDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.upcoming_car_layout, container, false);
		((TextView) rootView.findViewById(R.id.variantCarName)).setText("News");
		listView = (ListView) rootView.findViewById(R.id.upcomingList);
		// A fresh list on each onCreateView, so returning from Detail through the back stack
		// refetches the news.
		newsListData = new ArrayList<HashMap<String, Object>>();
		adapter = new CustomListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The cast holds because every value stored comes from optString, which gives ""
				// for a missing key.
				for (String key : KEYS)
					bundle.putString(key, (String) newsListData.get(position).get(key));
				Detail detail = new Detail();
				detail.setArguments(bundle);
				((MainActivity) getActivity()).changeFragment(detail);
			}
		});
		new getNews().execute();
		return rootView;
	}

	class getNews extends AsyncTask<String, String, String> {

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
			HttpGet httpget = new HttpGet(getString(R.string.get_news));
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String Res = EntityUtils.toString(entity);
				Log.d("res", Res);
				// The body must be a top-level JSON array; anything else throws and is caught
				// below, leaving the list empty.
				JSONArray newsArray = new JSONArray(Res);
				for (int i = 0; i < newsArray.length(); i++) {
					JSONObject item = newsArray.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					for (String key : KEYS)
						map.put(key, item.optString(key));
					// Items are appended while the ListView already holds this adapter; the view
					// is told of them only in onPostExecute.
					newsListData.add(map);
				}
			} catch (Exception e) {
				// A network or parse failure is only printed; items parsed before it stay, and
				// onPostExecute still runs and dismisses the dialog.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			adapter.notifyDataSetChanged();
			// The dialog is cancelable, so the user may close it before this runs.
			pDialog.dismiss();
		}
	}

	/**
	 * One row per news item, showing its title and date.
	 */
	public class CustomListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return newsListData.size();
		}

		@Override
		public Object getItem(int position) {
			return newsListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when the ListView offers no recycled row; a reused row has
			// both texts overwritten.
			if (convertView == null)
				convertView = getActivity().getLayoutInflater().inflate(R.layout.news_item, null);
			((TextView) convertView.findViewById(R.id.titlee)).setText((String) newsListData.get(position).get("title"));
			((TextView) convertView.findViewById(R.id.datee)).setText((String) newsListData.get(position).get("pubDate"));
			return convertView;
		}
	}
}
