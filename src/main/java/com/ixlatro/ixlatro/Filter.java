/*
 * Shows car search filters as an expandable list and turns the rows the user checks into
 * server-style values kept in this fragment's fields. Price, mileage, seating and engine each keep
 * one string, and feature rows go into two label lists. Brand, fuel type and transmission are not
 * recorded here: Apply reads them from static fields of ExpandableListAdapter1. Apply runs the
 * sendFilter task, which posts every value as a form and, if it gets back a non-empty JSON array,
 * replaces the frame container with By_Price_Matching_Cars. Reset empties the stored values.
 */
package com.ixlatro.ixlatro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The child click handler fills the fields below on the UI thread, sendFilter reads them on a
 * background thread, and the reset button clears them.
 */
public class Filter extends Fragment{
	ExpandableListAdapter1 listAdapter;
	ExpandableListView expListView;
	Button resetBtn,applyBtn;
	/**
	 * The order of headers sets the group positions 0 to 7 that onChildClick tests, so reordering
	 * them in prepareListData changes which branch handles a tap.
	 */
	List<String> listDataHeader;
	/**
	 * Keyed by header text, so a child label is found by taking the header at a group position and
	 * then the child index.
	 */
	HashMap<String, List<String>> listDataChild;
	String priceList[]={"1 Lac - 3 Lac","3 Lac - 5 Lac","1 Lac - 5 Lac","5 Lac - 10 Lac","10 Lac - 20 Lac","20 Lac - 50 Lac","50 Lac - 1 Crore","Above 1 Crore"};
	/**
	 * Each holds the value of the last checked row in its group and stays null until a row in that
	 * group is tapped.
	 */
	String Res,mileage,price,seating,engine;
	/**
	 * Feature labels split by the Features handler: comfort items go into feature, safety items
	 * into safety.
	 */
	ArrayList<String> feature,safety;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.filter_layout, container, false);
		expListView = (ExpandableListView) rootView.findViewById(R.id.priceExpandableList);
		
		 resetBtn=(Button)rootView.findViewById(R.id.resetBtn);
		 applyBtn=(Button)rootView.findViewById(R.id.applyBtn);
		 feature=new ArrayList<String>();
		 safety=new ArrayList<String>();
		 
        // Must run before the adapter is built, because it creates the header list and child map
        // that the adapter and the click handler both read.
        prepareListData();
		
		
		listAdapter = new ExpandableListAdapter1(getActivity(), listDataHeader,listDataChild);
		
		// setting list adapter
		expListView.setAdapter(listAdapter);
		expListView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
		
		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
	
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false lets the list expand or collapse the group as it normally would.
				return false;
				
			}
		});

		// Listview Group expanded listener
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});

		// Listview Group collasped listener
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				
				
				Log.d("data",listDataHeader.get(groupPosition) + " : "+ listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
				
			if(groupPosition==0){
					CheckedTextView checkbox = (CheckedTextView) v.findViewById(R.id.lblListItem3);
					// The check mark is toggled by hand here, so isChecked below reads the state
					// after this tap.
					checkbox.toggle();
					// The previous value is kept so that unchecking a row other than the stored
					// one can put it back.
					String old=price;
					
				// Each label maps to a range in rupees, for example "5 Lac - 10 Lac" becomes
				// "500000 - 1000000". "Above 1 Crore" becomes the single bound "10000000".
				if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("1 Lac - 3 Lac")){
					price="100000 - 300000";
				}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("3 Lac - 5 Lac")){
					price="300000 - 500000";
				}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("1 Lac - 5 Lac")){
					price="100000 - 500000";
				}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("5 Lac - 10 Lac")){
					price="500000 - 1000000";
				}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("10 Lac - 20 Lac")){
					price="1000000 - 2000000";
				}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("20 Lac - 50 Lac")){
					price="2000000 - 5000000";
				}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("50 Lac - 1 Crore")){
					price="5000000 - 10000000";
				}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Above 1 Crore")){
					price="10000000";
				} 
				// Unchecking the row whose range is stored clears it; unchecking another keeps it.
				if(!checkbox.isChecked()) price=price.equals(old)?"":old;
				}
				// For the Brand group the tap only attaches a listener to the grid inside that
				// row, and it just logs the position. No value is stored in this fragment; Apply
				// sends ExpandableListAdapter1.brandName.
				if(groupPosition==1)
				{
					
					GridView vi=(GridView) v.findViewById(R.id.carListView);
					vi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							
							Log.d("data",String.valueOf(position));
							
						}
					});
					
				
					
				}
				
				if(groupPosition==3){
				CheckedTextView checkbox = (CheckedTextView) v.findViewById(R.id.lblListItem3);
				checkbox.toggle();
				String old=mileage;
					
					// equals is case-sensitive, so these labels must match the strings added in
					// prepareListData exactly, including the lower-case "kmpl" in the second one.
					if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Under 10 Kmpl")){
						mileage="10";
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("10 kmpl - 15 Kmpl")){
						mileage="10 - 15";
					}else{
						// Any other label, which here is only "15 kmpl and above", maps to "15".
						mileage="15";
					}
					// Only one value is kept per group even when several rows show a check mark.
					// With "Under 10 Kmpl" checked (mileage "10"), checking "10 kmpl - 15 Kmpl"
					// sets "10 - 15". Unchecking that row then clears mileage to "", not back to
					// "10".
					if(!checkbox.isChecked()) mileage=mileage.equals(old)?"":old;
				
				 
				}
				if(groupPosition==5){
					 CheckedTextView checkbox = (CheckedTextView) v.findViewById(R.id.lblListItem3);
					 
					 checkbox.toggle();
					 String old=seating;
					 // The raw label is stored first. Each of the nine seating labels is then
					 // replaced by its number below.
					 seating=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition); 
						
						if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("2 Seater")){
							seating="2";
						}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("4 Seater")){
							seating="4";
						}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("5 Seater")){
							seating="5";
						}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("6 Seater")){
							seating="6";
						}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("7 Seater")){
							seating="7";
						}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("8 Seater")){
							seating="8";
						}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("9 Seater")){
							seating="9";
						}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("10 Seater")){
							seating="10";
						}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("12 Seater and above")){
							seating="12";
						}
						if(!checkbox.isChecked()) seating=seating.equals(old)?"":old;
					 
				}
				
				// Engine capacity in cc. The final else catches "Above 4000cc" and stores "4000".
				if(groupPosition==6){
					CheckedTextView checkbox = (CheckedTextView) v.findViewById(R.id.lblListItem3);
					checkbox.toggle();
					String old=engine;
					
					if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Under 800cc")){
						engine="800";
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("800cc to 1000cc")){
						engine="800 - 1000";
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("1000cc to 2000cc")){
						engine="1000 - 2000";
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("2000cc to 3000cc")){
						engine="2000 - 3000";
					}
					else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("3000cc to 4000cc")){
						engine="3000 - 4000";
					}else{
						engine="4000";
					}
					if(!checkbox.isChecked()) engine=engine.equals(old)?"":old;
				}
				if(groupPosition==7){	 
					CheckedTextView checkbox = (CheckedTextView) v.findViewById(R.id.lblListItem3);
					checkbox.toggle();
					// The first five labels go to the comfort list and the last three go to the
					// safety list. Both lists are sent as separate JSON arrays. Each tap takes the row
					// out first, so a checked row is stored once and an unchecked one not at all.
					feature.remove(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
					// "Airbags" is stored in safety as "Passenger Airbag", so the label is mapped
					// the same way before removing. remove drops the first equal entry and does
					// nothing if there is none.
					safety.remove(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Airbags")?"Passenger Airbag":listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
					if(!checkbox.isChecked()){
						// An unchecked row was taken out above and needs nothing more.
						return true;
					}
					if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Power Steering")){
						feature.add("Power Steering");
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Parking Sensors")){
						feature.add("Parking Sensors");
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Automatic Climate Control")){
						feature.add("Automatic Climate Control");
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Remote Trunk Opener")){
						feature.add("Remote Trunk Opener");
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Remote Fuel Lid Opener")){
						feature.add("Remote Fuel Lid Opener");
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Airbags")){
						safety.add("Passenger Airbag");
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Ebd")){
						safety.add("Ebd");
					}else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Antilock Braking System")){
						safety.add("Antilock Braking System");
					}
				}
			
				// Returning true marks the child click as handled.
				return true;
			}
		});
		
		applyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A new task is created on each press because an AsyncTask instance can execute
				// only once.
				new sendFilter().execute();
				
			}
		});
		
		resetBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the stored values are cleared, not the check marks or the adapter's static
				// fields. The next Apply sends empty strings here and "[]" for both feature
				// arrays.
				feature.clear();
				safety.clear();
				price="";
				mileage="";
				seating="";
				engine="";
				
			}
		});
		
		return rootView;
	
	}
	
	/**
	 * Builds the eight headers and their rows. Every label must match the literals compared in
	 * onChildClick, or taps on it store nothing or fall into an else branch.
	 */
	private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
 
        // Adding header data
        listDataHeader.add("Price");
        listDataHeader.add("Brand");
        listDataHeader.add("Fuel Type");
        listDataHeader.add("Mileage");
        listDataHeader.add("Transmission");
        listDataHeader.add("Seating");
        listDataHeader.add("Engine");
        listDataHeader.add("Features");
        // Adding child data
        
        List<String> priceRanges = new ArrayList<String>();
        priceRanges.add("1 Lac - 3 Lac");
        priceRanges.add("3 Lac - 5 Lac");
        priceRanges.add("1 Lac - 5 Lac");
        priceRanges.add("5 Lac - 10 Lac");
        priceRanges.add("10 Lac - 20 Lac");
        priceRanges.add("20 Lac - 50 Lac");
        priceRanges.add("50 Lac - 1 Crore");
        priceRanges.add("Above 1 Crore");
        
     
        
        // One list object is put under both "Brand" and "Fuel Type" further down.
        List<String> brandAndFuel = new ArrayList<String>();
        brandAndFuel.add("The Conjuring");
       
        
        List<String> transmission = new ArrayList<String>();
        transmission.add("2 Guns");
       
        
        List<String> Mileage=new ArrayList<String>();
        Mileage.add("Under 10 Kmpl");
        Mileage.add("10 kmpl - 15 Kmpl");
        Mileage.add("15 kmpl and above");
        
        List<String> Seating=new ArrayList<String>();
        Seating.add("2 Seater");
        Seating.add("4 Seater");
        Seating.add("5 Seater");
        Seating.add("6 Seater");
        Seating.add("7 Seater");
        Seating.add("8 Seater");
        Seating.add("9 Seater");
        Seating.add("10 Seater");
        Seating.add("12 Seater and above");
        
        List<String> engine=new ArrayList<String>();
        engine.add("Under 800cc");
        engine.add("800cc to 1000cc");
        engine.add("1000cc to 2000cc");
        engine.add("2000cc to 3000cc");
        engine.add("3000cc to 4000cc");
        engine.add("Above 4000cc");
        
        List<String> feature=new ArrayList<String>();
        feature.add("Power Steering");
        feature.add("Parking Sensors");
        feature.add("Automatic Climate Control");
        feature.add("Remote Trunk Opener");
        feature.add("Remote Fuel Lid Opener");
        feature.add("Airbags");
        feature.add("Ebd");
        feature.add("Antilock Braking System");
        
        listDataChild.put(listDataHeader.get(0), priceRanges); // Header, Child data
        listDataChild.put(listDataHeader.get(1), brandAndFuel);
        listDataChild.put(listDataHeader.get(2), brandAndFuel);
        listDataChild.put(listDataHeader.get(3), Mileage); // Header, Child data
        listDataChild.put(listDataHeader.get(4), transmission);
        listDataChild.put(listDataHeader.get(5), Seating); // Header, Child data
        listDataChild.put(listDataHeader.get(6), engine);
        listDataChild.put(listDataHeader.get(7), feature);
    }
	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground posts the filters and
	 * stores the reply in Res, and onPostExecute reads Res on the UI thread and either navigates
	 * or shows a toast.
	 */
	public class sendFilter extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please Wait....");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		protected String doInBackground(String... params) {
			List<NameValuePair> userParams = new ArrayList<NameValuePair>();
			// A group that was never tapped still sends a null value here.
			userParams.add(new BasicNameValuePair("price", price));
			// Read at send time from static fields on the adapter, not from this fragment.
			userParams.add(new BasicNameValuePair("brand", ExpandableListAdapter1.brandName));
			userParams.add(new BasicNameValuePair("fuel_type", ExpandableListAdapter1.fuelType));
			userParams.add(new BasicNameValuePair("mileage", mileage));
			userParams.add(new BasicNameValuePair("transmission", ExpandableListAdapter1.transmission));
			userParams.add(new BasicNameValuePair("seating", seating));
			userParams.add(new BasicNameValuePair("engine", engine));
			JSONArray jArr1 = new JSONArray();
		    // An empty list leaves the array empty, so it is sent as "[]". The labels "Power
		    // Steering" and "Parking Sensors" are sent as ["Power Steering","Parking Sensors"].
		    if(feature.size()!=0){
		    	for (int i = 0; i < feature.size(); i++) {
		    		try {
		    			jArr1.put(i,feature.get(i));
		    		} catch (JSONException e) {
		    			e.printStackTrace();
		    		}
		    	}
		    }
			JSONArray jArr2 = new JSONArray();
		    if(safety.size()!=0){
		    	for (int i = 0; i < safety.size(); i++) {
		    		try {
		    			jArr2.put(i,safety.get(i));
		    		} catch (JSONException e) {
		    			e.printStackTrace();
		    		}
		    	}
		    }
			userParams.add(new BasicNameValuePair("comfort_and_convenience", jArr1.toString()));
			userParams.add(new BasicNameValuePair("safety", jArr2.toString()));
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://api.example/admin/by-filter-cars");

			// Cleared at the start so a reply from an earlier run is never shown for a request
			// that fails.
			Res = null;
			try {

				// Form-encodes every pair. An encoding failure is an IOException and is caught
				// below.
				httppost.setEntity(new UrlEncodedFormEntity(userParams));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				// Res is set only when the request succeeds. On an exception it stays null.
				Res = EntityUtils.toString(entity);
				
				Log.d("res", Res);
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The result argument is not used; onPostExecute reads Res instead.
			return null;
		}

		protected void onPostExecute(String params) {
			
			// A null Res covers a request that failed.
			if(Res == null || Res.equals("no result found")){
				// The server's plain-text "no result found" is handled the same way as a failed
				// request.
				Toast.makeText(getActivity(), "No Result Found", Toast.LENGTH_SHORT).show();
			}
			else
			{try {
				// The body must be a JSON array. Any other body throws JSONException, which is
				// printed, so neither a toast nor navigation follows.
				JSONArray json = new JSONArray(Res);
				if(json.length()!=0){
				Bundle bb = new Bundle();
				// These two arguments are fixed strings and do not depend on the chosen price
				// range.
				bb.putString("minprice", "yes");
				bb.putString("maxprice", "500000");
				bb.putString("jsonArray", json.toString());

				By_Price_Matching_Cars ff = new By_Price_Matching_Cars();
				FragmentManager fragmentManager = getFragmentManager();
				ff.setArguments(bb);
				// The results fragment replaces whatever is in the frame container and gets the
				// raw array text as its "jsonArray" argument.
				fragmentManager.beginTransaction().replace(R.id.frame_container, ff).commit();
				
				}
				else
				{
					Toast.makeText(getActivity(), "No Result Found", Toast.LENGTH_SHORT).show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			}
			// Reached after every branch, including caught exceptions, so the dialog always
			// closes.
			pDialog.dismiss();
		}
	}
}
