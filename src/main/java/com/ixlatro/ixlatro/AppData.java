package com.ixlatro.ixlatro;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue and the ImageLoader that the adapters share.
 */
public class AppData extends Application {

	private static AppData instance;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static synchronized AppData getInstance() {
		return instance;
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			requestQueue = Volley.newRequestQueue(this);
			imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		}
		return imageLoader;
	}

	/**
	 * Keeps the most recently shown bitmaps in memory, up to 40.
	 */
	static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapCache() {
			super(40);
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
