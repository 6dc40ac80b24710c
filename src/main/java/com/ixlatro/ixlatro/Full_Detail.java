/*
 * Shows the detail screen for one car model. onCreateView reads the model "id" argument, wires the
 * buttons and the variant list, and starts getCarDetail. That task fetches the model JSON in the
 * background and fills modelObject, variantListData and modelBitmap. onPostExecute then fills the
 * price, colour and name views, the image and the variant list. Every navigation replaces
 * frame_container with another fragment, adds the change to the back stack and passes a Bundle
 * built from modelObject. The static stopLoading flag is raised by onDestroy when it cancels a
 * running task and lowered in onCreateView; while raised, it stops onPostExecute and the row
 * measuring from touching the views.
 */
package com.ixlatro.ixlatro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.InputStream;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Full_Detail extends Fragment {
	SimpleAdapter adapter;
	TextView carExPrice;
	TextView carPrice;
	JSONObject modelObject;
	TextView carName;
	/**
	 * Static, so the flag is shared by every instance of this fragment rather than held per
	 * screen.
	 */
	static boolean stopLoading;
	
	getCarDetail carDetailTask;
	ProgressDialog pDialog;
	View rootView;
	String id;
	ImageView modelImage;
	Bitmap modelBitmap;
	Button onRoadPriceBtn;
	ListView variantList;
	/**
	 * Holds one map per parsed variant, with keys variant, features, price and id; the adapter and
	 * both click handlers index it in the same order.
	 */
	public List<HashMap<String, Object>> variantListData;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.full_detail, container, false);
		id=getArguments().getString("id");
		// The permit-all policy lets network reads on the main thread pass without a
		// NetworkOnMainThreadException. This screen reads its image in the background task.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		variantListData=new ArrayList<HashMap<String,Object>>();

		carExPrice=(TextView) rootView.findViewById(R.id.carShowroom);
		carPrice=(TextView) rootView.findViewById(R.id.carPrice); 
		carName=(TextView) rootView.findViewById(R.id.cmodelname);
		modelImage=(ImageView) rootView.findViewById(R.id.modelImage);
		onRoadPriceBtn=(Button) rootView.findViewById(R.id.onRoadPriceBtn);
		variantList=(ListView) rootView.findViewById(R.id.variantList);
		
		onRoadPriceBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps made before the background task has parsed a response do nothing.
				if(modelObject==null){
					return;
				}
				 Bundle bundle=new Bundle();
				 // A missing key throws at that put, so later keys are left out, but the fragment
				 // is still opened with whatever was stored.
				 try {
					bundle.putString("id", modelObject.getString("_id"));
					// The picture URL is the media base path plus the first entry of front_media.
					bundle.putString("pic","http://media.ixlatro.example/cars/"+modelObject.getJSONArray("front_media").getString(0));
					bundle.putString("price", modelObject.getString("ex_showroom_price"));
					bundle.putString("name", modelObject.getString("name"));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 OnRoadPrice orp=new OnRoadPrice();
				 orp.setArguments(bundle);
				 FragmentManager fragmentManager = getFragmentManager(); 
				 fragmentManager.beginTransaction().replace(R.id.frame_container,orp).addToBackStack(null).commit();
			}
		});
		
		/**
		 * Menu Dialogue code
		 * */
	    Button moreDialog=(Button) rootView.findViewById(R.id.moreDialog1);
		moreDialog.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The menu needs the loaded model, as the price button does.
				if(modelObject==null){
					return;
				}
				// custom dialog
			    final Dialog dialog = new Dialog(getActivity());
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog);
				dialog.setCancelable(true);
				TextView car=(TextView) dialog.findViewById(R.id.carI);
				try {
					car.setText(modelObject.getString("name"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final ListView menuList=(ListView) dialog.findViewById(R.id.dilogList);
			    ArrayList<String> menuItems=new ArrayList<String>();
			    // The full four-item menu appears only when at least one variant was parsed; with
			    // none, Price is the only choice.
			    if(variantListData.size()!=0){
			    	menuItems.add("Price");
			    	menuItems.add("Features");
			    	menuItems.add("Specification");
			    	menuItems.add("Pictures");
			    }else{
			    	menuItems.add("Price");
			    }
			    final ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), R.layout.dialog_item, R.id.ietm,menuItems);
			    menuList.setAdapter(adapter);
			    dialog.show();
			    menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle=new Bundle();
						 try {
							bundle.putString("id", modelObject.getString("_id"));
							bundle.putString("pic","http://media.ixlatro.example/cars/"+modelObject.getJSONArray("front_media").getString(0));
							bundle.putString("price", modelObject.getString("ex_showroom_price"));
							bundle.putString("name", modelObject.getString("name"));
							
							// "_id" carries the first variant's id, separate from "id", which
							// holds the model's own id.
							if(variantListData.size()!=0){
								HashMap<String, Object> valueMap=variantListData.get(0);
								String varId=(String) valueMap.get("id");
								bundle.putString("_id",varId);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The branch is chosen by comparing the item label, so these strings must
						// match the ones added to menuItems above.
						if(adapter.getItem(position).equals("Price")){
							OnRoadPrice orp=new OnRoadPrice();
							orp.setArguments(bundle);
							FragmentManager fragmentManager = getFragmentManager(); 
							fragmentManager.beginTransaction().replace(R.id.frame_container,orp).addToBackStack(null).commit();
						}else if(adapter.getItem(position).equals("Features")){
							Feature_Activity ft=new Feature_Activity();
							ft.setArguments(bundle);
							FragmentManager fragmentManager = getFragmentManager(); 
							fragmentManager.beginTransaction().replace(R.id.frame_container,ft).addToBackStack(null).commit();
						}else if(adapter.getItem(position).equals("Specification")){
							Specification sp=new Specification();
							sp.setArguments(bundle);
							FragmentManager fragmentManager = getFragmentManager(); 
							fragmentManager.beginTransaction().replace(R.id.frame_container,sp).addToBackStack(null).commit();
						}else if(adapter.getItem(position).equals("Pictures")){
							Picture_View pv=new Picture_View();
							pv.setArguments(bundle);
							FragmentManager fragmentManager = getFragmentManager(); 
							fragmentManager.beginTransaction().replace(R.id.frame_container,pv).addToBackStack(null).commit();
						}
						dialog.dismiss();
					}
			    });
			    }
		});
		
		// The flag is static, so it is reset here in case an earlier instance's onDestroy left it
		// true.
		stopLoading=false;
		carDetailTask=(getCarDetail) new getCarDetail().execute();
		/**
		 * ListView Click Listener
		 * */
		variantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps straight into variantListData because the adapter was built on
				// that same list.
				String idd=(String) variantListData.get(position).get("id");
				Bundle bb=new Bundle();
				bb.putString("id", idd);
				Varint_Detail vd=new Varint_Detail();
				vd.setArguments(bb);
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.beginTransaction().replace(R.id.frame_container,vd).addToBackStack(null).commit();
			}
			
		});

		// Without this call, onPrepareOptionsMenu is not invoked for this fragment.
		setHasOptionsMenu(true);
		return rootView;
	}
	
	/**
	 * removes the visibility of some menu
	 * */
	@Override
	 public void onPrepareOptionsMenu(Menu menu)
	 {
	    super.onPrepareOptionsMenu(menu);
	    // The host's menu must hold at least two items, or getItem fails; the first two are hidden
	    // while this screen is shown.
	    menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
	 }
		/**
		 * Loads in three steps: onPreExecute shows a progress dialog on the main thread,
		 * doInBackground fills the shared fields, and onPostExecute binds them to the views. Its
		 * parameters and result are not used.
		 */
		class getCarDetail extends AsyncTask<String, String, String> {
			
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
				// The request URL is the get_car_detail string resource with the model id
				// appended.
				HttpGet httpget = new HttpGet(getString(R.string.get_car_detail) + id);
				Log.d("detail url", getString(R.string.get_car_detail) + id);
				try {
					HttpResponse response = httpclient.execute(httpget);
					HttpEntity entity = response.getEntity();
					String Res = EntityUtils.toString(entity);
					// modelObject is set before the variants are read, so a failure in the variant
					// loop still leaves the model fields for onPostExecute.
					modelObject=new JSONObject(Res);
					Log.d("objct", modelObject.toString());
					Log.d("fafa", modelObject.getJSONArray("front_media").getString(0));
		
					// getString returns the JSON text of the variant value, which is then parsed
					// again as an array.
					JSONArray variantArray=new JSONArray(modelObject.getString("variant"));
					// An exception on any variant ends the loop; variants added before it stay in
					// the list.
					for(int i=0;i<variantArray.length();i++){
						
						JSONObject variantObject=variantArray.getJSONObject(i);
						Log.d("object", variantObject.toString());
						HashMap<String, Object> map=new HashMap<String, Object>();
						map.put("variant",variantObject.get("variant"));
						// Joins four fields with commas; for example, engine "1.2", mileage "18",
						// fuel "Petrol" and transmission "Manual" give "1.2, 18, Petrol, Manual".
						map.put("features", variantObject.get("engine").toString()+", "+variantObject.get("mileage_highway").toString()+", "+variantObject.get("fuel_type").toString()+", "+variantObject.get("transmission").toString());
						map.put("price", "Rs. "+variantObject.get("price"));
						map.put("id", variantObject.get("_id"));
						variantListData.add(map);
		 
					}
					
		 
	
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The picture is read here, off the main thread, and shown by onPostExecute.
				try {
					// If the request failed, modelObject is null, the exception is caught here and
					// modelBitmap stays null.
					InputStream input=new URL("http://media.ixlatro.example/cars/"+modelObject.getJSONArray("front_media").getString(0)).openStream();
					modelBitmap=BitmapFactory.decodeStream(input);
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
	
			@Override
			protected void onPostExecute(String params) {
				
				// Once stopLoading is set, nothing is shown; onDestroy has dismissed the progress
				// dialog.
				if(!stopLoading){
					if(variantListData.size()!=0){
						// The keys variant, features and price fill the three text views of each
						// row, in that order.
						SimpleAdapter adapter=new SimpleAdapter(getActivity(), variantListData, R.layout.variant_item,new String[] {"variant", "features","price"}, new int[] {R.id.variantName, R.id.variantFeatues,R.id.varPrice});
						variantList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						if(!stopLoading){
							// Sets the list's height to the sum of its rows so that every variant
							// is laid out at full length.
							setListViewHeightBasedOnChildren(variantList);
						}
					}
					
					
					// A failed load leaves modelObject null and nothing to show.
					if(modelObject!=null)
					try {
					if(modelObject.has("ex_showroom_price")){
						carPrice.setText("Rs. "+modelObject.getString("ex_showroom_price"));
					}
					if(modelObject.has("colour")){
						carExPrice.setText("Color("+modelObject.getString("colour")+")");
					}
					if(modelObject.has("name")){
						carName.setText(modelObject.getString("name"));
					}
					
				    // When modelBitmap is null, getWidth throws and is caught here; the texts set
				    // above stay and the image size is left unchanged.
				    try {
						Bitmap bitmap=modelBitmap;
						modelImage.setImageBitmap(bitmap);
						int bWidth=bitmap.getWidth();
				        int bHeight=bitmap.getHeight();
						adjustImageAspect(bWidth,bHeight);

		                } catch (Exception e) {
		                e.printStackTrace();
		                }
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The dialog is dismissed only on this path; when stopLoading is set,
					// onDestroy has already done it.
					pDialog.dismiss();
				}
			}
			
		}
		
		/**
		 * Resizes the image to the root view's width while keeping the bitmap's aspect ratio; for
		 * an 800 by 600 bitmap and a 1080-pixel-wide root, the height is 1080 * 600 / 800 = 810.
		 */
		private void adjustImageAspect(int bWidth,int bHeight) { 
        RelativeLayout rr=(RelativeLayout) rootView.findViewById(R.id.relative);
		
        // Both sizes taken from the relative layout are overwritten below before the params are
        // applied.
        RelativeLayout.LayoutParams _rootLayoutParams = new RelativeLayout.LayoutParams(rr.getWidth(), rr.getHeight());
        // Zero sizes return early; a zero width would otherwise divide by zero below.
        if (bWidth == 0 || bHeight == 0){
        return;
        }
        int swidth=rootView.getWidth();
        int new_height = (swidth*bHeight) / bWidth;
        _rootLayoutParams.width = swidth;
        _rootLayoutParams.height = new_height;
        modelImage.setLayoutParams(_rootLayoutParams);
        }

	/**
	 * Measures every row the adapter builds and sets the list's height to their sum plus the
	 * dividers, so the list is tall enough for all its rows.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null)
	        return;

	    // The width spec carries the list's width in UNSPECIFIED mode, and height is measured the
	    // same way, so each row reports its own natural size.
	    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
	            View.MeasureSpec.UNSPECIFIED);
	    int totalHeight = 0;
	    View view = null;
	    for (int i = 0; i < listAdapter.getCount(); i++) { 
	    	// Once stopLoading is set, the remaining rows are skipped and their heights are not
	    	// counted.
	    	if(!stopLoading){
	    		try {
					// The previous row is passed back as the convertView, so the adapter may reuse
					// it for the next position.
					view = listAdapter.getView(i, view, listView);
					if (i == 0)
						view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
								ViewGroup.LayoutParams.WRAP_CONTENT));

					view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
					totalHeight += view.getMeasuredHeight();
				} catch (Exception e) {
					e.printStackTrace();
				}
	    		
	    	}

	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Dividers sit only between rows: three 100-pixel rows with a 2-pixel divider give 300 + 2
	    // * 2 = 304.
	    params.height = totalHeight
	            + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();  // Always call the superclass
	    Log.d("stop", "stop");
	    // Only a task that is still running is cancelled; a finished task has already dismissed
	    // its own dialog.
	    if(carDetailTask!=null){
	    	if(carDetailTask.getStatus()==AsyncTask.Status.RUNNING){
	    	carDetailTask.cancel(true);
		    stopLoading=true;
		    // execute calls onPreExecute on the main thread before returning, so pDialog is set
		    // whenever the status is RUNNING.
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
