package com.ixlatro.ixlatro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one news item read from the fragment arguments "title", "pubDate", "description" and
 * "image". The last one is an image URL.
 */
public class Detail extends Fragment{
	ImageView image;
	ListView lv ;
	News_Fragment.CustomListAdapter adapter;
	View rootView ; 
	public List<HashMap<String, Object>> newsListData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.news_detail, container, false);


		// Allows the image download below to run on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		( ( ScrollView ) rootView.findViewById( R.id.scroll ) ).setVerticalFadingEdgeEnabled( true );
		TextView title=(TextView) rootView.findViewById (R.id.titlee);
		TextView date=(TextView) rootView.findViewById (R.id.datee);
		TextView des=(TextView) rootView.findViewById (R.id.description);
		image=(ImageView) rootView.findViewById (R.id.thumbb);


		// Arguments must be set before the view is created, since getArguments() is used without a
		// null check.
		title.setText(getArguments().getString ("title"));
		date.setText(getArguments().getString ("pubDate"));
		des.setText(getArguments().getString("description"));
		try
		{
			// Any failure while fetching or decoding is caught and only printed, so the text
			// fields stay filled. A stream that decodes to null fails at getWidth() and lands in
			// the same catch.
			InputStream in = new URL(getArguments().getString ("image")).openStream();
			Log.d("image", getArguments().getString("image"));
			// Create Bitmap  
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Show Bitmap into ImageView
			image.setImageBitmap(bitmap);
			int bWidth=bitmap.getWidth();
			int bHeight=bitmap.getHeight();
			Log.d("witdh", bWidth+"and"+bHeight);
		}
		catch(Exception e)
		{

			e.printStackTrace();
		}
		return rootView; 
	}

	/**
	 * Fits the image to rootView's width and keeps its aspect ratio. A 400x300 bitmap in a 1080 px
	 * wide view gets a height of 1080*300/400 = 810 px.
	 */
	private void adjustImageAspect(int bWidth , int bHeight) {

		RelativeLayout rr=(RelativeLayout) rootView.findViewById(R.id.relativee);
		RelativeLayout.LayoutParams _rootLayoutParams = new RelativeLayout.LayoutParams(rr.getWidth(),rr.getHeight());


		// Prevents a division by zero in the height calculation.
		if (bWidth == 0 || bHeight == 0) return;

		int swidth = rootView.getWidth();
		int new_height;
		new_height = (int) ((swidth * bHeight) / bWidth);
		_rootLayoutParams.width = swidth;
		_rootLayoutParams.height = new_height;
		image.setLayoutParams(_rootLayoutParams);

	}


}
