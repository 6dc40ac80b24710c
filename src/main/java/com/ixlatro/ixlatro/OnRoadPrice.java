/*
 * Shows a car's name, its "Rs. "-prefixed price and its picture, all taken from the fragment's
 * "name", "price" and "pic" arguments. The picture loads through the shared ImageLoader from
 * AppData. The caller must set these arguments before the view is created.
 */
package com.ixlatro.ixlatro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * On-road price of a car or variant: its name, its picture from "pic" and its price.
 */
public class OnRoadPrice extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.on_road_price, container, false);
		((TextView) rootView.findViewById(R.id.cmodelname)).setText(getArguments().getString("name"));
		((TextView) rootView.findViewById(R.id.carPrice)).setText("Rs. " + getArguments().getString("price"));
		((FeedImageView) rootView.findViewById(R.id.modelImg)).setImageUrl(
				getArguments().getString("pic"), AppData.getInstance().getImageLoader(), "");
		return rootView;
	}
}
