/*
 * Supplies rows for a list of upcoming cars from a list of string maps. Each row is inflated
 * fresh, filled from the "title", "estimate_price" and "path" keys, and given an image through the
 * app-wide ImageLoader. Each row is also animated by comparing its position with the previously
 * drawn position, so `lastPosition` is state shared across calls to `getView`.
 */
package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class UpcomingListAdapter extends BaseAdapter {
    private final Activity context;
    List<HashMap<String, String>> listData;
    /**
     * Starting at -1 means the first row drawn, position 0, counts as scrolling down and gets
     * up_from_bottom.
     */
    private int lastPosition=-1;
    ImageLoader imageLoader = AppData.getInstance().getImageLoader();
    public UpcomingListAdapter(Activity context,List<HashMap<String, String>> listData)
    {
        this.context = context;
        this.listData=listData;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.upcoming_list_item, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.upcomingCarName);
        FeedImageView imageView = (FeedImageView) rowView.findViewById(R.id.upcomingCar);
        TextView price=(TextView) rowView.findViewById(R.id.estimatePrice);
        HashMap<String,String> tempHm=listData.get(position);
        txtTitle.setText(tempHm.get("title"));
        price.setText(tempHm.get("estimate_price"));

        // The field initializer can yield null, so the loader is fetched again on each row until
        // one is available.
        if(imageLoader == null)
            imageLoader = AppData.getInstance().getImageLoader();

        // The map's "path" value is appended to a fixed base address to form the image URL.
        imageView.setImageUrl("http://media.example/cars/" + tempHm.get("path"), imageLoader,"");

        // Rows slide in from the bottom when scrolling down, from the top when scrolling up
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        rowView.startAnimation(animation);
        // Stored only after the animation is chosen, so the next call compares against this row.
        lastPosition = position;
        return rowView;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable if the list changes order.
        return position;
    }

}
