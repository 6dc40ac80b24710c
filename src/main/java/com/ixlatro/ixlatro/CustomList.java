package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row adapter pairing names[i] with imageId[i]. Both are read at the same position, so imageId needs
 * at least as many entries as names.
 */
@SuppressLint("InflateParams")
public class CustomList extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] names;
	private final Integer[] imageId;
	public CustomList(Activity context,
			String[] names, Integer[] imageId) {
		super(context, R.layout.new_car_layout_item, names);
		this.context = context;
		this.names = names;
		this.imageId = imageId;
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// The recycled view is not used, so every bind inflates a fresh row and animates it.
		View rowView= inflater.inflate(R.layout.new_car_layout_item, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.carName);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.modelImg);
		txtTitle.setText(names[position]);
		imageView.setImageResource(imageId[position]);
		
		// Scrolling down animates rows up from the bottom, scrolling up animates them down from the top
		Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
		rowView.startAnimation(animation);
		// Remembered so the next bind can tell the scroll direction.
		lastPosition = position;
		
		return rowView;
	}

	/**
	 * Starting at -1 makes the first bound row, position 0, use up_from_bottom.
	 */
	private int lastPosition = -1;

	
}
