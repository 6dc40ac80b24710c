package com.ixlatro.ixlatro;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * An ImageView that shows the picture at a URL, loaded through a Volley ImageLoader.
 */
public class FeedImageView extends NetworkImageView {

	public FeedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads url through loader; the callers pass "" as the last argument, which is not used.
	 */
	public void setImageUrl(String url, ImageLoader loader, String unused) {
		setImageUrl(url, loader);
	}
}
