/*
 * Shows the cars whose price lies between a minimum and a maximum bound and opens a detail screen
 * for a tapped row. The list comes either from a JSON array passed in the fragment arguments or
 * from a server request run by getPriceList1. onClicked opens a sort dialog whose three choices
 * each flip a direction flag and start getPriceList, which builds a sorted request from the static
 * fields. Both tasks turn each car into a map with the keys estimate_price, title, path and id for
 * UpcomingListAdapter, and they share the pDialog field. onClicked relies on the static views that
 * onCreateView sets, so it must run after onCreateView.
 */
package com.ixlatro.ixlatro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import org.json.JSONException;
import org.json.JSONObject;

public class By_Price_Matching_Cars extends Fragment{
	/**
	 * Static, so it is shared by every instance. The click listener reads row ids from it, so
	 * whichever load finishes last decides which ids a tap opens.
	 */
	static UpcomingListAdapter adapter;
	
TextView totalCar;
	ProgressDialog pDialog;
	/**
	 * Filled on the main thread when the cars come from the arguments, and on a background thread
	 * by getPriceList1; getPriceList builds its own list instead.
	 */
	List<HashMap<String, String>> listData;
	HashMap<String, String> map;
	/**
	 * Reused as scratch by the argument parsing and by both background tasks.
	 */
	JSONArray jArray;
 Context context1;
	View rootView;
	/**
	 * These static fields let onClicked and getPriceList use the views and bounds of the most
	 * recently created instance.
	 */
	static ListView listView;
	static TextView low1,low2,low3;
	static String maxPrice,minPrice;
	/**
	 * An empty value selects the unsorted list request in getPriceList.
	 */
	static String sortType="";
	/**
	 * Each holds "1" for high-to-low or "0" for low-to-high and is sent as the last segment of the
	 * sort request.
	 */
	static String priceValue,mileageValue,ccValue;
	 @Override
	    public View onCreateView(LayoutInflater inflater,
	            ViewGroup container, Bundle savedInstanceState) {
		   rootView = inflater.inflate(
	                R.layout.by_price_matching_cars, container, false);
		   // The bounds are static, so when there are no arguments the values left by an earlier
		   // instance are used.
		   if(getArguments()!=null){
		   maxPrice=getArguments().getString("maxprice");
		   minPrice=getArguments().getString("minprice");
		   }
		
		   listView=(ListView) rootView.findViewById(R.id.listView1);
		  setHasOptionsMenu(true);
		  listData=new ArrayList<HashMap<String,String>>();
		low1=(TextView) rootView.findViewById(R.id.lowToHigh);
		low2=(TextView) rootView.findViewById(R.id.lowToHigh1);
		low3=(TextView) rootView.findViewById(R.id.lowToHigh2);
		Log.d("text", low1.getText().toString());
		 Bundle extras =getArguments();
		  if(extras==null){
			  new getPriceList1().execute();
		  }
		  else{
			 
			  // "yes" means the car list was already passed in as JSON
			  if(getArguments().getString("minprice").equals("yes")){
				  // Overwrites the lower bound so that a later sort request uses it; maxPrice
				  // keeps the value from the arguments.
				  minPrice="300000";
				  String jsArray=getArguments().getString("jsonArray");
				  
				  try {
					  jArray = new JSONArray(jsArray);
					  // Here each element is a car object itself, while server responses nest the
					  // car under "car".
					  for (int i = 0; i < jArray.length(); i++) {
						  map=new HashMap<String, String>();
						// Each element is caught on its own, so a bad element is skipped and
						// parsing goes on. Only _id is required; without it the map is never
						// added.
						try {
							
							JSONObject jsonObject=jArray.getJSONObject(i);
							Log.d("json", jsonObject.toString());
							{
								if(jsonObject.has("ex_showroom_price")){
									map.put("estimate_price", jsonObject.getString("ex_showroom_price"));	
								}
								
								if(jsonObject.has("name")){
									map.put("title", jsonObject.getString("name"));
								}
								if(jsonObject.has("front_media")){
									// Only the first image path is kept.
									map.put("path", jsonObject.getJSONArray("front_media").getString(0));
						
								}
						
								map.put("id", jsonObject.getString("_id"));
								
							
						
									listData.add(map); 	
								
								}
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				  // With no cars, the list view gets no adapter and stays blank.
				  if(listData.size()!=0){
					 adapter=new UpcomingListAdapter(getActivity(), listData);
					 listView.setAdapter(adapter);
				  }
				
			  }
			  else{
				  
				   new getPriceList1().execute();
			  }
		  }
		  
		  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
					// The position is looked up through the static adapter, so it follows the most
					// recently set list.
					String idd=(String) ((HashMap)adapter.getItem(position)).get("id");
					Bundle bundle=new Bundle();
					bundle.putString("id", idd);
				
				Full_Detail fragment=new Full_Detail();
					fragment.setArguments(bundle);
					// The cast requires that the host activity is MainActivity.
					MainActivity activity=(MainActivity)
								getActivity();
					activity.changeFragment(fragment);
						
			
				
			}
		});
		return rootView;
	 }
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A list load still running ends without a screen, so its dialog is closed here.
		if(pDialog!=null){
			pDialog.dismiss();
		}
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		 super.onPrepareOptionsMenu(menu);
// Shows the first two items of the host's menu while this fragment prepares it.
menu.getItem(0).setVisible(true);
menu.getItem(1).setVisible(true);
	}
	public void onClicked(Context context) {
		Log.d("onClicked", "change");
		 // Kept so that getPriceList can show its progress dialog with this context; its
		 // onPostExecute casts it to Activity.
		 context1=context;
		final Dialog dialog = new Dialog(context);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.sort_dialog);
		 dialog.setCancelable(true);

		RelativeLayout price = (RelativeLayout) dialog
				.findViewById(R.id.layoutt1);
		RelativeLayout mileage = (RelativeLayout) dialog
				.findViewById(R.id.layoutt2);
		RelativeLayout cc = (RelativeLayout) dialog
				.findViewById(R.id.layoutt3);
		price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sortType="price";
				Log.d("text",low1.getText().toString());
				// The label text stores the current direction. "Price(Low to High)" switches to
				// high-to-low with priceValue "1". Any other text, including the layout's initial
				// text, switches to low-to-high with "0". Only this label then stays visible.
				if(low1.getText().toString().equals("Price(Low to High)")){
					low1.setText("Price(High to Low)");
					low1.setVisibility(View.VISIBLE);
					low2.setVisibility(View.GONE);
					low3.setVisibility(View.GONE);
					priceValue="1";
					dialog.dismiss();
					new getPriceList().execute();
				}
				else{
				  low1.setText("Price(Low to High)");
				  low1.setVisibility(View.VISIBLE);
				  low2.setVisibility(View.GONE);
				  low3.setVisibility(View.GONE);
				  priceValue="0";
				  dialog.dismiss();
				  new getPriceList().execute();
			  }
				
			}
		});
		mileage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortType="mileage";
				// Uses the same toggle scheme as price, with mileageValue and the low2 label.
				if(low2.getText().equals("Mileage(Low to High)")){
					Log.d("data", "data");
					low2.setText("Mileage(High to Low)");
					low2.setVisibility(View.VISIBLE);
					low1.setVisibility(View.GONE);
					low3.setVisibility(View.GONE);
					mileageValue="1";
					dialog.dismiss();
					new getPriceList().execute();
				}
				else{
					Log.d("data1", "data1");
				  low2.setText("Mileage(Low to High)");
				  low2.setVisibility(View.VISIBLE);
				  low1.setVisibility(View.GONE);
				  low3.setVisibility(View.GONE);
				  mileageValue="0";
				  dialog.dismiss();
				  new getPriceList().execute();
			  }
			}
		});
		cc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortType="cc";
				// Uses the same toggle scheme again, with ccValue and the low3 label.
				if(low3.getText().equals("CC(Low to High)")){
					low3.setText("CC(High to Low)");
					low3.setVisibility(View.VISIBLE);
					low2.setVisibility(View.GONE);
					low1.setVisibility(View.GONE);
					ccValue="1";
					dialog.dismiss();
					new getPriceList().execute();
				}
				else{
				  low3.setText("CC(Low to High)");
				  low3.setVisibility(View.VISIBLE);
				  low2.setVisibility(View.GONE);
				  low1.setVisibility(View.GONE);
				  ccValue="0";
				  dialog.dismiss();
				  new getPriceList().execute();
			  }  
			}
		});
		
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}
/**
 * Runs the sorted request into a fresh list, so a failed or empty response keeps the current rows
 * on screen.
 */
class getPriceList extends AsyncTask<String, String, String>{
	List<HashMap<String, String>> listData1;

	@Override
	protected void onPreExecute() {
		 // Uses the context from onClicked, because this task starts from the sort dialog and not
		 // from onCreateView.
		 pDialog=new ProgressDialog(context1);
			pDialog.setMessage("Please Wait....");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.show();
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget;
		
		// For example, sortType "cc" with minPrice "300000", maxPrice "500000" and ccValue "1"
		// requests .../variant-cc-sort/300000/500000/1. The price and mileage branches follow the
		// same pattern.
		if(sortType.equals("cc")){
		 httpget = new HttpGet("http://cars.example/admin/variant-cc-sort/"+minPrice+"/"+maxPrice+"/"+ccValue);
		 Log.d("url", "http://cars.example/admin/variant-cc-sort/"+minPrice+"/"+maxPrice+"/"+ccValue);
		} 
		else if(sortType.equals("mileage")){
			 httpget = new HttpGet("http://cars.example/admin/variant-mileage-sort/"+minPrice+"/"+maxPrice+"/"+mileageValue);
		}
		else if(sortType.equals("price")){
			 httpget = new HttpGet("http://cars.example/admin/variant-price-sort/"+minPrice+"/"+maxPrice+"/"+priceValue);
		}
		else{
			 // getString needs the fragment to be attached to an activity.
			 httpget = new HttpGet(getString(R.string.get_price_list)+minPrice+"/"+maxPrice);
		}
		try {
			
			HttpResponse response = httpclient.execute(httpget);
		HttpEntity entity = response.getEntity();
		
			String Res=EntityUtils.toString(entity);
			Log.d("res", Res);
			// The response must be a JSON array. Elements without a "car" object are skipped.
			jArray = new JSONArray(Res);
			// Created only after the array parses. A failure before this point leaves it null. A
			// failure partway through keeps the cars added so far.
			listData1 = new ArrayList<HashMap<String,String>>();
			for (int i = 0; i <jArray.length(); i++) {
				map=new HashMap<String, String>();
				JSONObject jsonObject=jArray.getJSONObject(i);	
				if(jsonObject.has("car")){
					if(jsonObject.getJSONObject("car").has("ex_showroom_price")){
						
						map.put("estimate_price",jsonObject.getJSONObject("car").getString("ex_showroom_price"));
					}
					if(jsonObject.getJSONObject("car").has("name"))
					map.put("title",jsonObject.getJSONObject("car").getString("name"));
		
					if(jsonObject.getJSONObject("car").has("front_media")){
						Log.d("daa", jsonObject.getJSONObject("car").getJSONArray("front_media").getString(0));
						map.put("path", jsonObject.getJSONObject("car").getJSONArray("front_media").getString(0));
			
					}
					map.put("id", jsonObject.getJSONObject("car").getString("_id"));
					listData1.add(map);
				}
				
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		// The result is unused; the list reaches onPostExecute through listData1.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Only a non-empty result replaces the adapter.
		if(listData1!=null && listData1.size()!=0){
			 adapter=new UpcomingListAdapter((Activity) context1, listData1);
			 listView.setAdapter(adapter);
		
		}
		// Runs whatever the outcome, so the dialog closes even after a failed request.
		pDialog.dismiss();
	}
	

}
/**
 * Loads the unsorted list for the current bounds into the fragment's own listData when no JSON
 * array was passed in.
 */
class getPriceList1 extends AsyncTask<String, String, String>{
	

	@Override
	protected void onPreExecute() {
		 // Safe to use getActivity here because this task only starts from onCreateView, while the
		 // fragment is attached.
		 pDialog=new ProgressDialog(getActivity());
			pDialog.setMessage("Please Wait....");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.show();
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		HttpClient httpclient = new DefaultHttpClient();
		// Read through the application, which a fragment that has left its activity still has.
		 HttpGet httpget = new HttpGet(AppData.getInstance().getString(R.string.get_price_list)+minPrice+"/"+maxPrice);
		try {
			
			HttpResponse response = httpclient.execute(httpget);
		HttpEntity entity = response.getEntity();
		
			String Res=EntityUtils.toString(entity);
			Log.d("res", Res);
			jArray = new JSONArray(Res);
		
			// Parses like getPriceList but appends straight to listData. onCreateView makes a new
			// list first, so a new view does not show the old rows twice.
			for (int i = 0; i <jArray.length(); i++) {
				map=new HashMap<String, String>();
				JSONObject jsonObject=jArray.getJSONObject(i);	
				if(jsonObject.has("car")){
					if(jsonObject.getJSONObject("car").has("ex_showroom_price")){
						
						map.put("estimate_price",jsonObject.getJSONObject("car").getString("ex_showroom_price"));
					}
					if(jsonObject.getJSONObject("car").has("name"))
					map.put("title",jsonObject.getJSONObject("car").getString("name"));
		
					if(jsonObject.getJSONObject("car").has("front_media")){
						Log.d("daa", jsonObject.getJSONObject("car").getJSONArray("front_media").getString(0));
						map.put("path", jsonObject.getJSONObject("car").getJSONArray("front_media").getString(0));
			
					}
					map.put("id", jsonObject.getJSONObject("car").getString("_id"));
					// Without _id an exception ends the whole loop, and the cars added before it
					// remain.
					listData.add(map);
				}
				
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// An empty result leaves the list view without an adapter, though the progress dialog is
		// still dismissed. A fragment that has left its activity shows nothing; onDestroy closed
		// the dialog.
		if(getActivity()==null){
			return;
		}
		if(listData.size()!=0){
			 adapter=new UpcomingListAdapter( getActivity(), listData);
			 listView.setAdapter(adapter);
		}
		pDialog.dismiss();
	}
	

}
}
