/*
 * Fills cells from a list of object maps holding brand names and flag image URLs. Each cell is
 * inflated fresh rather than reusing the recycled view. The cell at position 11 hides the image
 * and name and shows a "More Brands" tile instead. That cell still fetches its map entry, but none
 * of its data is displayed.
 */
package com.ixlatro.ixlatro;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class brandlist_adapter extends BaseAdapter {
    Context context;
    List<HashMap<String,Object>>brandList;
    ImageLoader imageLoader = AppData.getInstance().getImageLoader();
    /**
     * Holds the map of the cell drawn most recently; each `getView` call overwrites it.
     */
    HashMap<String,Object>item;


    public brandlist_adapter(Context context, List<HashMap<String,Object>> brandList) {
        super();
        this.context = context;
        this.brandList = brandList;
    }

    @Override
    public int getCount() {
        return brandList.size();
    }

    @Override
    public Object getItem(int pos) {
        return brandList.get(pos);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The recycled `view` argument is ignored, so every call builds a new cell.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.new_car_layout_item, null);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.carName);
        RelativeLayout lo=(RelativeLayout)rowView.findViewById(R.id.lo);
        TextView tt=(TextView)rowView.findViewById(R.id.carName1);
        FeedImageView imageView = (FeedImageView) rowView.findViewById(R.id.modelImg);
        if(imageLoader == null){
            imageLoader = AppData.getInstance().getImageLoader();
        }
        // Fetched before the position test, so the entry at position 11 is read even though that
        // cell does not use it.
        item = brandList.get(position);

        Log.d("position",String.valueOf(position));
        // The cell at position 11 shows a "More Brands" tile instead of a brand
        if(position!=11) {
            Log.d("name",String.valueOf(item.get("brand_name")));
            // These casts require "brand_name" to hold a CharSequence and "flag_path" a String;
            // any other type throws ClassCastException.
            txtTitle.setText((CharSequence) item.get("brand_name"));
            imageView.setImageUrl((String) item.get("flag_path"), imageLoader, "");
            // The "More Brands" layout is hidden on ordinary brand cells.
            lo.setVisibility(View.GONE);
        }else{
            imageView.setVisibility(View.GONE);
            txtTitle.setVisibility(View.GONE);
            lo.setVisibility(View.VISIBLE);
            tt.setText("More Brands");
        }
        return rowView;
    }
}
