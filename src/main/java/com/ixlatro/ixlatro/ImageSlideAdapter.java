/*
 * Supplies one pager page per map in the list. instantiateItem inflates model_layout_item, builds
 * the picture URL from the map's "media" value and hands it to a FeedImageView with the shared
 * Volley ImageLoader. The page view itself serves as the page key, so isViewFromObject compares
 * identity and destroyItem removes that same view from the container.
 */
package com.ixlatro.ixlatro;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageSlideAdapter extends PagerAdapter{
	ImageLoader imageLoader = AppData.getInstance().getImageLoader();
	
	Activity activity;
	List<HashMap<String, Object>> modelList;
	ArrayList<HashMap<String, Object>> products;
	CarModelFragment homeFragment;
	
	public ImageSlideAdapter(Activity activity, List<HashMap<String, Object>> Mlist) {
		this.activity=activity;
		this.modelList=Mlist;
	
	}

	@Override
	public int getCount() {
		// The page count follows the list passed to the constructor, so that list must not be
		// null.
		return modelList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public View instantiateItem(ViewGroup container, int position) {

		LayoutInflater inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.model_layout_item, container, false);
		HashMap<String, Object> imageMap=modelList.get(position);
		String imageUrlLarge = "http://media.ixlatro.example/cars/"+imageMap.get("media");
		FeedImageView imageViewUrl=(FeedImageView) view.findViewById(R.id.imageDisplay);
		// The loader is fetched again if it was null when the field was set up.
		if (imageLoader == null)
			imageLoader = AppData.getInstance().getImageLoader();
		imageViewUrl.setImageUrl(imageUrlLarge, imageLoader,"");
		container.addView(view);
		return view;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}
	
}
