package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The Overview tab of Compare_Result. Group 0, "Mileage & Specification", shows each row's label
 * with both cars' values; group 1, "Standard Features", shows each car's success or delete icon
 * ("0" means absent). The first car's rows come keyed by header, the second car's as two lists,
 * matched to the first car's rows by label because either car may lack a row.
 */
public class OverviewAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader;
	private HashMap<String, List<Child>> _listDataChild;
	List<Child> list, list2;

	public OverviewAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<Child>> listChildData, List<Child> list, List<Child> list2) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.list = list;
		this.list2 = list2;
	}

	/**
	 * The second car's value for a row label, or null when it has no such row.
	 */
	private static String valueOf(List<Child> rows, String title) {
		for (Child row : rows) {
			if (row.getChiledId().equals(title))
				return row.getChildName();
		}
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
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
		centreTxt.setText(childText.getChiledId());
		boolean specs = groupPosition == 0;
		String second = valueOf(specs ? list : list2, childText.getChiledId());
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

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.centre_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText((String) getGroup(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
