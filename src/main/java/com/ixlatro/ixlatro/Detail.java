/*
 * Fragment that shows a single news item. onCreateView inflates news_detail and fills the title,
 * date and description views from the argument Bundle keys "title", "pubDate" and "description".
 * It then asks the shared Volley ImageLoader from AppData to load the URL under "image" into the
 * thumbnail view. The arguments must be set before the view is created, and the image appears
 * later, when the asynchronous request completes.
 */
package com.ixlatro.ixlatro;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import com.android.volley.toolbox.ImageLoader;

public class Detail extends Fragment{
	/**
	 * Kept as a field because the Volley listener created in onCreateView writes the bitmap into
	 * this view after the request returns.
	 */
	ImageView image;
	ListView lv ;
	News_Fragment.CustomListAdapter adapter;
	View rootView ; 
	public List<HashMap<String, Object>> newsListData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.news_detail, container, false);


		// Permits network reads on the main thread; the image below loads through Volley instead
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		( ( ScrollView ) rootView.findViewById( R.id.scroll ) ).setVerticalFadingEdgeEnabled( true );
		TextView title=(TextView) rootView.findViewById (R.id.titlee);
		TextView date=(TextView) rootView.findViewById (R.id.datee);
		TextView des=(TextView) rootView.findViewById (R.id.description);
		image=(ImageView) rootView.findViewById (R.id.thumbb);


		// getArguments() is dereferenced directly, so the fragment must have been given a Bundle
		// before it is shown, or this line throws NullPointerException.
		title.setText(getArguments().getString ("title"));
		date.setText(getArguments().getString ("pubDate"));
		des.setText(getArguments().getString("description"));
		// Only the image request is inside the try; the three text fields are already set by the
		// time any exception here is caught.
		try
		{
			// Volley fetches and decodes the image off the main thread, then shows it. Any failure
			// is caught and only printed, so the text fields stay filled.
			AppData.getInstance().getImageLoader().get(getArguments().getString("image"),
					ImageLoader.getImageListener(image, 0, 0));
			// The ImageLoader get call only queues the request and returns, so this log runs
			// before the bitmap arrives.
			Log.d("image", getArguments().getString("image"));
		}
		catch(Exception e)
		{

			e.printStackTrace();
		}
		// The view is returned with its text already set; the image is filled in later by the
		// listener.
		return rootView; 
	}

	private void adjustImageAspect(int bWidth , int bHeight) {

		RelativeLayout rr=(RelativeLayout) rootView.findViewById(R.id.relativee);
		RelativeLayout.LayoutParams _rootLayoutParams = new RelativeLayout.LayoutParams(rr.getWidth(),rr.getHeight());


		if (bWidth == 0 || bHeight == 0) return;

		int swidth = rootView.getWidth();
		int new_height = (swidth * bHeight) / bWidth;
		_rootLayoutParams.width = swidth;
		_rootLayoutParams.height = new_height;
		image.setLayoutParams(_rootLayoutParams);

	}


}
