/*
 * Pages through a fixed array of drawable resource ids, one page per id, each inflated from
 * model_layout_item on demand and removed from the pager's container when the pager discards it.
 */
package com.ixlatro.ixlatro;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SimpleImageLoder extends PagerAdapter {

	Activity activity;
	Integer[] images;
	CarModelFragment homeFragment;

	public SimpleImageLoder(Activity activity, Integer[] images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		LayoutInflater mLayoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.model_layout_item, container, false);
		ImageView mImageView = (ImageView) view.findViewById(R.id.imageDisplay);
		// position ranges from 0 to getCount() - 1, so it is always a valid index into images.
		mImageView.setImageResource(images[position]);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// instantiateItem returns the page view itself as its key, so destroyItem casts the key
		// back to a View and isViewFromObject compares by identity.
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
