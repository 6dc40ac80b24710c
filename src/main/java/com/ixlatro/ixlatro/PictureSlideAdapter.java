/*
 * Pager adapter showing one remote image per page: each entry of imageList is appended to a fixed
 * base URL and loaded through the shared Volley ImageLoader from AppData. Each page's view is its
 * own key, so instantiateItem adds and returns it, isViewFromObject compares by identity and
 * destroyItem removes it.
 */
package com.ixlatro.ixlatro;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class PictureSlideAdapter extends PagerAdapter
{
	Activity activity;
	List<String> imageList;
	ImageLoader imageLoader = AppData.getInstance().getImageLoader();

	public PictureSlideAdapter(Activity activity, List<String> imageList)
	{
		this.activity = activity;
		this.imageList = imageList;
	}

	@Override
	public int getCount()
	{
		return imageList.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position)
	{

		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView=mLayoutInflater.inflate(R.layout.model_layout_item, container,false);
	    
		FeedImageView mImageView=(FeedImageView)itemView.findViewById(R.id.imageDisplay);
		String url ="http://cars-api.example/cars/"+ imageList.get(position);
		Log.d("data", "data");
		// The loader is fetched again if it was null when the field was set.
		if (imageLoader == null)
			imageLoader = AppData.getInstance().getImageLoader();

		mImageView.setImageUrl(url, imageLoader, "") ;
		// The pager expects the adapter to attach the page itself.
		container.addView(itemView);

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

}
