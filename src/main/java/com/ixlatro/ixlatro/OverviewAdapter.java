package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The Overview tab of Compare_Result, laid out as FeatureTabAdapter lays out the Features tab.
 * Group 0, "Mileage & Specification", shows each row's label with both cars' values; group 1,
 * "Standard Features", shows each car's success or delete icon ("0" means absent). The second
 * car's rows are matched to the first car's by label, because either car may lack a row.
 */
public class OverviewAdapter extends FeatureTabAdapter {

	private Context _context;

	public OverviewAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<Child>> listChildData, List<Child> list, List<Child> list2) {
		super(context, listDataHeader, listChildData, list, list2, null, null);
		this._context = context;
	}

	/**
	 * The value of the row with this label, or null when there is no such row.
	 */
	private static String valueOf(List<Child> rows, String title) {
		for (Child row : rows) {
			if (row.getChildTitle().equals(title))
				return row.getChildName();
		}
		return null;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.layout_item, null);
		}
		Child childText = (Child) getChild(groupPosition, childPosition);
		TextView leftTxt = (TextView) convertView.findViewById(R.id.leftTxt);
		ImageView leftImg = (ImageView) convertView.findViewById(R.id.leftImg);
		ImageView rightImg = (ImageView) convertView.findViewById(R.id.rightImg);
		TextView rightTxt = (TextView) convertView.findViewById(R.id.rightTxt);
		TextView centreTxt = (TextView) convertView.findViewById(R.id.centreTxt);
		centreTxt.setText(childText.getChildTitle());
		boolean specs = groupPosition == 0;
		String second = valueOf(specs ? list : list2, childText.getChildTitle());
		leftTxt.setVisibility(specs ? View.VISIBLE : View.INVISIBLE);
		rightTxt.setVisibility(specs ? View.VISIBLE : View.INVISIBLE);
		leftImg.setVisibility(specs ? View.INVISIBLE : View.VISIBLE);
		rightImg.setVisibility(specs ? View.INVISIBLE : View.VISIBLE);
		if (specs) {
			leftTxt.setText(childText.getChildName());
			rightTxt.setText(second == null ? "-" : second);
		} else {
			leftImg.setImageResource(childText.getChildName().equals("0") ? R.drawable.delete : R.drawable.success);
			rightImg.setImageResource(second == null || second.equals("0") ? R.drawable.delete : R.drawable.success);
		}
		return convertView;
	}
}
