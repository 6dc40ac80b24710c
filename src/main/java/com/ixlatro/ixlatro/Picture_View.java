/*
 * Shows a car's exterior and interior photos, each as a grid or a swipeable pager, plus a set of
 * 3D frames, and links to price, specification, overview and feature screens. onCreateView reads
 * the "_id" and "name" arguments, binds views and listeners, then starts getPictureSlide. Its
 * onPostExecute starts getPictureSlide2, whose onPostExecute starts get3DPictures, so the three
 * loads run one after another. The first two tasks fetch the same variant-details JSON into
 * variantObject and append image paths to shared lists, which the grid and slide toggles later
 * wrap in adapters. get3DPictures downloads bitmaps into bitmapArray and, if any arrived, hands
 * them to RotateAnim on autoImg; the price and menu buttons use variantObject and return early
 * while it is null.
 */
package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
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

public class Picture_View extends Fragment {
	
	//Variable Declaration
	TextView slideTxt,gridTxt,slideTxt2,gridTxt2,nameTxt;
	ImageView slide,grid,nxt,prev,slide2,grid2,nxt2,prev2,autoImg;
	GridView gridview,gridview2;
	ViewPager viewPager,viewPager2;
	View vi;
	/**
	 * Shared by both sections: the exterior grid toggle, the interior grid toggle and both tasks'
	 * onPostExecute each replace it with a new adapter.
	 */
	PictureGridAdapter adapter;
	PictureSlideAdapter adapter1;
	/**
	 * Stays null until get3DPictures finishes with at least one bitmap, so anything using it must
	 * check for null first.
	 */
	private RotateAnim anim;
	Button playButton;
	String carName;
	ProgressBar progress;
	RelativeLayout threeDLayout;
	Button onRoadPrice,moreBtn;
	JSONArray threeDPictures;
	/**
	 * Filled on the background thread by get3DPictures and read in its onPostExecute; created
	 * empty in onCreateView, so each new view starts with no frames.
	 */
	ArrayList<Bitmap> bitmapArray;
	
    
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.picture_view, container,
				false);
		bitmapArray = new ArrayList<Bitmap> ();
		// The fragment must be created with an arguments bundle holding "_id" and "name"; both are
		// read here before any view is touched.
		id = getArguments().getString("_id");
		carName = getArguments().getString("name");
		nxt=(ImageView)rootView.findViewById(R.id.next);
		prev=(ImageView)rootView.findViewById(R.id.prev);
		grid=(ImageView)rootView.findViewById(R.id.gridImg);
		slide=(ImageView)rootView.findViewById(R.id.slideImg);
		gridTxt=(TextView)rootView.findViewById(R.id.gridTxt);
		slideTxt=(TextView)rootView.findViewById(R.id.slideTxt);
		viewPager=(ViewPager)rootView.findViewById(R.id.viewPagerr);
		gridview=(GridView)rootView.findViewById(R.id.pictureGrid);
		
		nxt2=(ImageView)rootView.findViewById(R.id.next1);
		prev2=(ImageView)rootView.findViewById(R.id.prev1);
		grid2=(ImageView)rootView.findViewById(R.id.gridImg2);
		slide2=(ImageView)rootView.findViewById(R.id.slideImg2);
		gridTxt2=(TextView)rootView.findViewById(R.id.gridTxt2);
		slideTxt2=(TextView)rootView.findViewById(R.id.slideTxt2);
		viewPager2=(ViewPager)rootView.findViewById(R.id.viewPagerr1);
		gridview2=(GridView)rootView.findViewById(R.id.pictureGrid1);
		autoImg =(ImageView)rootView.findViewById(R.id.imageView);
		playButton =(Button)rootView.findViewById(R.id.play_button);
		progress = (ProgressBar)rootView.findViewById(R.id.progress);
		threeDLayout =(RelativeLayout)rootView.findViewById(R.id.li2);
		vi =rootView.findViewById(R.id.vi);
		nameTxt =(TextView)rootView.findViewById(R.id.ce);
		onRoadPrice = (Button)rootView.findViewById(R.id.onRoadP);
		moreBtn =(Button)rootView.findViewById(R.id.moreDialogP);
		// The lists are created before the first task starts, because the tasks append to them
		// from the background and the toggles wrap them in adapters.
		imageList = new ArrayList<String>();
		slideList = new ArrayList<String>();
		imageList2 = new ArrayList<String>();
		slideList2 = new ArrayList<String>();
		nameTxt.setText(getArguments().getString("name")+" Photo");
		
		
	
		// Switches the exterior section to grid mode: the grid and the "slide" label show, while
		// the pager, its arrows and the "grid" label hide. A new adapter is built on each tap, so
		// it covers every path appended so far.
		gridTxt.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				slideTxt.setVisibility(View.VISIBLE);
				slide.setVisibility(View.VISIBLE);
				gridTxt.setVisibility(View.INVISIBLE);
				grid.setVisibility(View.INVISIBLE);
				gridview.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.INVISIBLE);
				nxt.setVisibility(View.INVISIBLE);
				prev.setVisibility(View.INVISIBLE);
				adapter = new PictureGridAdapter(getActivity(),imageList);
				gridview.setAdapter(adapter);
				
				
			
			
			}
		});
		
		
		

		
		
		// Switches the exterior section to pager mode. If slideList is still empty, the pager is
		// shown without a new adapter and keeps whatever adapter it already had, if any.
		slideTxt.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				slideTxt.setVisibility(View.INVISIBLE);
				slide.setVisibility(View.INVISIBLE);
				gridTxt.setVisibility(View.VISIBLE);
				grid.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.INVISIBLE);
				viewPager.setVisibility(View.VISIBLE);
				nxt.setVisibility(View.VISIBLE);
				prev.setVisibility(View.VISIBLE);
				if(slideList.size()!=0){
				gridview.setVisibility(View.INVISIBLE);
				viewPager.setVisibility(View.VISIBLE);
				adapter1 = new PictureSlideAdapter(getActivity(),slideList);
				viewPager.setAdapter(adapter1);
				}
				
			}
		});
		
		// Same grid toggle as the exterior one, but for the interior views and imageList2.
		gridTxt2.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				slideTxt2.setVisibility(View.VISIBLE);
				slide2.setVisibility(View.VISIBLE);
				gridTxt2.setVisibility(View.INVISIBLE);
				grid2.setVisibility(View.INVISIBLE);
				gridview2.setVisibility(View.VISIBLE);
				viewPager2.setVisibility(View.INVISIBLE);
				nxt2.setVisibility(View.INVISIBLE);
				prev2.setVisibility(View.INVISIBLE);
				adapter = new PictureGridAdapter(getActivity(),imageList2);
				gridview2.setAdapter(adapter);
				
				
			
			
			}
		});
		
		

		
		
		// Same pager toggle as the exterior one, but for the interior views and slideList2.
		slideTxt2.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				slideTxt2.setVisibility(View.INVISIBLE);
				slide2.setVisibility(View.INVISIBLE);
				gridTxt2.setVisibility(View.VISIBLE);
				grid2.setVisibility(View.VISIBLE);
				gridview2.setVisibility(View.INVISIBLE);
				viewPager2.setVisibility(View.VISIBLE);
				nxt2.setVisibility(View.VISIBLE);
				prev2.setVisibility(View.VISIBLE);
				if(slideList2.size()!=0){
				gridview2.setVisibility(View.INVISIBLE);
				viewPager2.setVisibility(View.VISIBLE);
				adapter1 = new PictureSlideAdapter(getActivity(),slideList2);
				viewPager2.setAdapter(adapter1);
				}
				
			}
		});
		
		playButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// the animation only exists once the 3D pictures have loaded
				if (anim != null) {
					anim.AutoPlay();
				}
			}
		});
		
		
        // Both pagers share the same listener class, so a change to it affects both sections.
        viewPager.setOnPageChangeListener(new PageChangeListener());

		// Initial state shows the "slide" label with the pager hidden; the grid itself becomes
		// visible when getPictureSlide finishes.
		slideTxt.setVisibility(View.VISIBLE);
		slide.setVisibility(View.VISIBLE);
		gridTxt.setVisibility(View.INVISIBLE);
		grid.setVisibility(View.INVISIBLE);
		viewPager.setVisibility(View.INVISIBLE);
		
		viewPager2.setOnPageChangeListener(new PageChangeListener());

		slideTxt2.setVisibility(View.VISIBLE);
		slide2.setVisibility(View.VISIBLE);
		gridTxt2.setVisibility(View.INVISIBLE);
		grid2.setVisibility(View.INVISIBLE);
		viewPager2.setVisibility(View.INVISIBLE);
		
		// Opens the on-road price screen for the loaded variant, using the variant's own "_id" and
		// "price" together with the car's picture and name.
		onRoadPrice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Nothing has loaded yet, or the load failed.
				if (variantObject == null) {
					return;
				}
				Bundle mbundle = new Bundle();
				// If a key is missing, the exception is printed and the screen still opens, with
				// only the keys stored before the failure.
				try {
				mbundle.putString("id" ,variantObject.getString("_id"));
				mbundle.putString("pic" , "http://carsite.example/cars/"+variantObject.getJSONObject("car").getString("media_1"));
				mbundle.putString("price", variantObject.getString("price"));
				mbundle.putString("name" ,variantObject.getJSONObject("car").getString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The replace is added to the back stack, so Back returns to this photo screen.
				OnRoadPrice dest = new OnRoadPrice();
				dest.setArguments(mbundle);
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, dest)
						.addToBackStack(null).commit();
			}
		});
		
		// Shows a dialog listing four destinations for the current car, each opening in
		// frame_container.
		moreBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The menu needs the loaded variant, as the price button does.
				if (variantObject == null) {
					return;
				}
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog);
				dialog.setCancelable(true);
				TextView car = (TextView)dialog.findViewById(R.id.carI);
				try {
					car.setText(variantObject.getJSONObject("car").getString("name"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				ListView menuList= (ListView)dialog.findViewById(R.id.dilogList);
				final ArrayList<String> menuItems=new ArrayList<String>();
				menuItems.add("Price");
				menuItems.add("Specifications");
				menuItems.add("Overview");
				menuItems.add("Features");
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.dialog_item,R.id.ietm,menuItems);
				menuList.setAdapter(adapter);
				 dialog.show();
				 menuList.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView, View view,
								int position, long id) {
							// Unlike the price button, this bundle uses the car's "_id" and
							// "ex_showroom_price" rather than the variant's, and also passes on
							// the original "_id" argument.
							Bundle mbundle = new Bundle();
							try {
							mbundle.putString("id", variantObject.getJSONObject("car").getString("_id"));
							mbundle.putString("pic", "http://carsite.example/cars/"+variantObject.getJSONObject("car").getString("media_1"));
							mbundle.putString("price", variantObject.getJSONObject("car").getString("ex_showroom_price"));
							mbundle.putString("name",variantObject.getJSONObject("car").getString("name"));
							mbundle.putString("_id", getArguments().getString("_id"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The choice is made by comparing item text, so each label here must
							// match the strings added to menuItems exactly.
							if(adapter.getItem(position).equals("Price")){
								OnRoadPrice dest = new OnRoadPrice();
								dest.setArguments(mbundle);
								FragmentManager fragmentManager = getFragmentManager();
								fragmentManager.beginTransaction()
										.replace(R.id.frame_container, dest)
										.addToBackStack(null).commit();
							}else if(adapter.getItem(position).equals("Specifications")){
								Specification dest = new Specification();
								dest.setArguments(mbundle);
								FragmentManager fragmentManager = getFragmentManager();
								fragmentManager.beginTransaction()
										.replace(R.id.frame_container, dest)
										.addToBackStack(null).commit();
							}else if(adapter.getItem(position).equals("Overview")){
								Full_Detail dest = new Full_Detail();
								dest.setArguments(mbundle);
								FragmentManager fragmentManager = getFragmentManager();
								fragmentManager.beginTransaction()
										.replace(R.id.frame_container, dest)
										.addToBackStack(null).commit();
							}else if(adapter.getItem(position).equals("Features")){
								Feature_Activity dest = new Feature_Activity();
								dest.setArguments(mbundle);
								FragmentManager fragmentManager = getFragmentManager();
								fragmentManager.beginTransaction()
										.replace(R.id.frame_container, dest)
										.addToBackStack(null).commit();
							}
							// Closes the dialog after any tap, including one whose text matches no
							// branch.
							dialog.dismiss();
						}
					});
			}
		});
		
		
		// Starts the load chain; each task's onPostExecute starts the next one, ending with the 3D
		// images.
		new getPictureSlide().execute();
		
 		 		
		
		return rootView;
	}
	/**
	 * id comes from the arguments and is used in every details request; variantId is set only when
	 * a variant entry's "_id" equals id.
	 */
	String id,variantId;
	List<String> imageList,slideList,imageList2,slideList2;
	/**
	 * Replaced by each task's onPreExecute. Because each task starts only after the previous one
	 * has dismissed its dialog, at most one dialog is showing at a time.
	 */
	ProgressDialog pDialog;
	/**
	 * Written on a background thread by each details task and read by the button listeners on the
	 * UI thread; it stays null until a response parses as a JSON object.
	 */
	JSONObject variantObject;
	/**
	 * Loads the 3D frames for carName and either starts the rotation or hides the 3D area.
	 */
	class get3DPictures extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
		progress.setVisibility(View.VISIBLE);

		}
		/**
		 * The request path is the car name with all spaces removed, for example "Red Car" becomes
		 * "RedCar". The body must be a JSON array of relative paths; each is appended to the site
		 * root and downloaded.
		 */
		protected String doInBackground(String... params) {
			HttpClient httpclient = new DefaultHttpClient();
			try {

				HttpGet httpget = new HttpGet(
						"http://carsite.example/admin/3d-cars-images/"+carName.replace(" ", ""));
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				String Res = EntityUtils.toString(entity);
				Log.d("audi", Res);
				threeDPictures = new JSONArray(Res);
				Log.d("json", threeDPictures.toString());
				for (int i = 0; i < threeDPictures.length(); i++) {
					Bitmap myBitmap = null;
					Log.d("int",
							"http://carsite.example/"
									+ threeDPictures.getString(i));
					// Each image has its own try block, so one failed download is printed and
					// skipped and the loop goes on with the next path.
					try {
						InputStream input = new URL(
								"http://carsite.example/"
										+ threeDPictures.getString(i))
								.openStream();
						// decode stream to bitmap
						myBitmap = BitmapFactory.decodeStream(input);
						input.close();
						bitmapArray.add(myBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}



			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		/**
		 * After completing background task start the rotation or hide the 3D view
		 * **/
		@Override
		protected void onPostExecute(String params) {
			// At least one entry in bitmapArray means the rotation can be built and started; an
			// empty list means no frames arrived.
			if (bitmapArray.size() != 0) {
				anim = new RotateAnim(bitmapArray,
						autoImg);
				// RotateAnim is configured before the image view is made visible and playback is
				// started.
				anim.SetMinSwipeDistance(10);
				autoImg.setVisibility(View.VISIBLE);
				anim.AutoPlay();
			} else {
				// With no frames, the 3D layout, play button and divider are hidden, so the play
				// button can't be tapped while anim is null.
				threeDLayout.setVisibility(View.INVISIBLE);
				playButton.setVisibility(View.INVISIBLE);
				vi.setVisibility(View.INVISIBLE);
				Toast.makeText(getActivity(), "No 3D Pictures Available.",
						Toast.LENGTH_SHORT).show();

			}
			// The spinner is hidden in both branches once loading ends.
			progress.setVisibility(View.INVISIBLE);

		}
	}
	
	
	/**
	 * Fetches the variant details and fills slideList with the car's four fixed media fields, then
	 * shows them in the exterior pager.
	 */
	class getPicture extends AsyncTask<String, String, String> {

    		@SuppressWarnings("deprecation")
    		@Override
    		protected void onPreExecute() {
    			pDialog = new ProgressDialog(getActivity());
        		pDialog.setMessage("Please Wait....");
        		pDialog.setIndeterminate(true);
        		pDialog.setCancelable(true);
        		pDialog.show();
    		}
    		
    		@SuppressWarnings("null")
    		@Override
    		protected String doInBackground(String... args) {
    			
    			
    		
    			HttpClient httpclient = new DefaultHttpClient();
    			// The details URL is the string resource with id appended directly, so the
    			// resource must end where the id belongs.
    			HttpGet httpget = new HttpGet(getString(R.string.get_variant_details)+id);
    			Log.d("detail url", getString(R.string.get_variant_details)+id);
    			try {
    				
    			HttpResponse response = httpclient.execute(httpget);
    			HttpEntity entity = response.getEntity();
    			
    			String Res = EntityUtils.toString(entity);
    			variantObject = new JSONObject(Res);
				Log.d("objct", variantObject.toString());
					// All four fields are read in order; if one is missing, the exception jumps to
					// the outer catch and only the earlier fields stay in slideList.
					slideList.add(variantObject.getJSONObject("car").getString("media_1"));
					slideList.add(variantObject.getJSONObject("car").getString("media_2"));
					slideList.add(variantObject.getJSONObject("car").getString("media_3"));
					slideList.add(variantObject.getJSONObject("car").getString("media_4"));
					
    			// Scans the variant array for an entry whose "_id" equals id; an entry that can't
    			// be read is printed and skipped.
    			if(variantObject.getJSONObject("car").has("variant")){
					JSONArray variantArray = variantObject.getJSONObject("car").getJSONArray("variant");
					
					for(int p=0;p< variantArray.length();p++){
						try{
							JSONObject json=variantArray.getJSONObject(p);
							if(json.getString("_id").equals(id)){
								variantId = json.getString("_id");
							}
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
    			}
    				
    	    
    				
				
				} catch (Exception e) {
	    			e.printStackTrace();
	    			
				}
			return null;
			
			
			
		}

		
		
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String args) {
			gridview.setVisibility(View.INVISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			adapter1 = new PictureSlideAdapter(getActivity(),slideList);
			viewPager.setAdapter(adapter1);
			pDialog.dismiss();
			
		}

    	}
	
	
	
	
	
	/**
	 * Fetches the variant details and fills imageList and slideList from the car's exterior media,
	 * then shows the exterior grid.
	 */
	class getPictureSlide extends AsyncTask<String, String, String> {

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
    		pDialog.setMessage("Please Wait....");
    		pDialog.setIndeterminate(true);
    		pDialog.setCancelable(true);
    		pDialog.show();
		}
		
		@SuppressWarnings("null")
		@Override
		protected String doInBackground(String... args) {
			
			
		
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(getString(R.string.get_variant_details)+id);
			Log.d("detail url", getString(R.string.get_variant_details)+id);
			try {
				
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			
			String Res = EntityUtils.toString(entity);
			variantObject = new JSONObject(Res);
			Log.d("objct", variantObject.toString());
			// Each exterior path is appended to both lists, so grid and slide modes show the same
			// images in the same order.
			if(variantObject.getJSONObject("car").has("exterior_media")){
				JSONArray jsonArray = variantObject.getJSONObject("car").getJSONArray("exterior_media");
				for(int k = 0;k<jsonArray.length();k++){
					Log.d("json", variantObject.getJSONObject("car").getJSONArray("exterior_media").getString(k));
					imageList.add(variantObject.getJSONObject("car").getJSONArray("exterior_media").getString(k));
					slideList.add(variantObject.getJSONObject("car").getJSONArray("exterior_media").getString(k));
				}
			}
			
			// Same variant scan as in the other details tasks; it only ever sets variantId to a
			// value equal to id.
			if(variantObject.getJSONObject("car").has("variant")){
				JSONArray variantArray = variantObject.getJSONObject("car").getJSONArray("variant");
				
				for(int p=0;p< variantArray.length();p++){
					try{
						JSONObject json=variantArray.getJSONObject(p);
						if(json.getString("_id").equals(id)){
							variantId = json.getString("_id");
						}
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			}
				
	    	    
				
			} catch (Exception e) {
    			e.printStackTrace();
    			
			}
		return null;
		
		
		
	}

	
	
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String args) {
		gridview.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.INVISIBLE);
		adapter = new PictureGridAdapter(getActivity(),imageList);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		pDialog.dismiss();
		new getPictureSlide2().execute();
	}

	}
	
	/**
	 * Repeats the details request to fill imageList2 and slideList2 from the car's interior media,
	 * then shows the interior grid.
	 */
	class getPictureSlide2 extends AsyncTask<String, String, String> {

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
    		pDialog.setMessage("Please Wait....");
    		pDialog.setIndeterminate(true);
    		pDialog.setCancelable(true);
    		pDialog.show();
		}
		
		@SuppressWarnings("null")
		@Override
		protected String doInBackground(String... args) {
			
			
		
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(getString(R.string.get_variant_details)+id);
			Log.d("detail url", getString(R.string.get_variant_details)+id);
			try {
				
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			
			String Res = EntityUtils.toString(entity);
			// This overwrites the variantObject set by getPictureSlide with a fresh parse of the
			// same URL.
			variantObject = new JSONObject(Res);
			Log.d("objct", variantObject.toString());
			// If the car object lacks this key, both interior lists stay empty and the second grid
			// shows nothing.
			if(variantObject.getJSONObject("car").has("intreior_media")){
				JSONArray jsonArray = variantObject.getJSONObject("car").getJSONArray("intreior_media");
				for(int k = 0;k<jsonArray.length();k++){
					Log.d("json", variantObject.getJSONObject("car").getJSONArray("intreior_media").getString(k));
					imageList2.add(variantObject.getJSONObject("car").getJSONArray("intreior_media").getString(k));
					slideList2.add(variantObject.getJSONObject("car").getJSONArray("intreior_media").getString(k));
				}
			}
			
			if(variantObject.getJSONObject("car").has("variant")){
				JSONArray variantArray = variantObject.getJSONObject("car").getJSONArray("variant");
				
				for(int p=0;p< variantArray.length();p++){
					try{
						JSONObject json=variantArray.getJSONObject(p);
						if(json.getString("_id").equals(id)){
							variantId = json.getString("_id");
						}
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			}
				
	    	    
				
			} catch (Exception e) {
    			e.printStackTrace();
    			
			}
		return null;
		
		
		
	}

	
	
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String args) {
		gridview2.setVisibility(View.VISIBLE);
		viewPager2.setVisibility(View.INVISIBLE);
		adapter = new PictureGridAdapter(getActivity(),imageList2);
		gridview2.setAdapter(adapter);
		pDialog.dismiss();
		new get3DPictures().execute();
		
	}

	}
	
	
	/**
	 * Receives page callbacks from both pagers but takes no action on any of them.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			
		}
		
	}
	


}
