/*
 * Grid adapter that gives each picture path its own cell, loading it through the ImageLoader
 * shared by AppData. Each path is appended to a fixed base URL, so "a.jpg" loads from the cars
 * base plus "a.jpg".
 */
package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * Grid adapter with one cell per picture path, loaded from the same place as PictureSlideAdapter.
 */
public class PictureGridAdapter extends BaseAdapter {
	Activity activity;
	List<String> imageList;
	/**
	 * Read when the adapter is built, so the Application must already have run onCreate.
	 */
	ImageLoader imageLoader = AppData.getInstance().getImageLoader();

	public PictureGridAdapter(Activity activity, List<String> imageList) {
		this.activity = activity;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on each call; convertView is not reused.
		FeedImageView cell = (FeedImageView) activity.getLayoutInflater().inflate(
				R.layout.model_layout_item, null);
		cell.setImageUrl("http://cars-api.example/cars/" + imageList.get(position), imageLoader, "");
		return cell;
	}
}
