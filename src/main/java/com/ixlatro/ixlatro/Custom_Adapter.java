/*
 * Builds each grid cell by inflating expand_item afresh (convertView is not reused) and filling it
 * from the two arrays at the same position. A cell whose name equals "MORE BRAND" exactly
 * (case-sensitive) shows only the moreBrand label, with the image and name views GONE. Every other
 * cell shows its image and name and hides that label. getItem returns the name string and
 * getItemId returns the position.
 */
package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Grid adapter where itemName[i] and itemImg[i] describe one cell. The count is taken from
 * itemName; only a "MORE BRAND" entry may go without an image.
 */
public class Custom_Adapter extends BaseAdapter {
	
	Context context;
	Integer itemImg[];
	String itemName[];
	public Custom_Adapter(Context applicationContext, String itemName[], Integer itemImg[]) {
		this.context = applicationContext;
		this.itemImg=itemImg;
		this.itemName=itemName;
	}
	
	
	@Override
	public int getCount() {
		// The cell count comes only from the name array, so itemImg is indexed only for positions
		// that getView reaches in its image branch.
		return itemName.length;
	}

	@Override
	public Object getItem(int position) {
		return itemName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View gridView = inflater.inflate(R.layout.expand_item, null);
		ImageView car=(ImageView) gridView.findViewById(R.id.img);
		TextView name=(TextView) gridView.findViewById(R.id.nnm);
		TextView moreBrand=(TextView) gridView.findViewById(R.id.moreBrand);
		// equals is called on the array element, so a null name at this position throws
		// NullPointerException.
		if(itemName[position].equals("MORE BRAND")){
			// Both branches set all three visibilities, so what a cell shows never depends on the
			// defaults in the expand_item layout.
			car.setVisibility(LinearLayout.GONE);
			name.setVisibility(LinearLayout.GONE);
			moreBrand.setVisibility(LinearLayout.VISIBLE);
			moreBrand.setText("MORE BRAND");
		}else {car.setVisibility(LinearLayout.VISIBLE);
		    name.setVisibility(LinearLayout.VISIBLE);
		    moreBrand.setVisibility(LinearLayout.GONE);
		car.setImageResource(itemImg[position]);
		name.setText(itemName[position]);
		 }
		return gridView;
	}

}
