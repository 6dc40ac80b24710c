package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Turns a car in an ImageView through its 3D frames: AutoPlay steps once through all the frames,
 * and a horizontal swipe of at least the minimum distance turns it by one frame that way.
 */
public class RotateAnim implements View.OnTouchListener {

	static final int FRAME_MILLIS = 80;

	private final ArrayList<Bitmap> frames;
	private final ImageView view;
	private final Handler handler = new Handler();
	private int minSwipeDistance;
	private int current;
	private float lastX;

	@SuppressLint("ClickableViewAccessibility")
	public RotateAnim(ArrayList<Bitmap> frames, ImageView view) {
		this.frames = frames;
		this.view = view;
		view.setImageBitmap(frames.get(0));
		view.setOnTouchListener(this);
	}

	public void SetMinSwipeDistance(int distance) {
		minSwipeDistance = distance;
	}

	/**
	 * Shows each frame in turn, one every FRAME_MILLIS, ending on the one it started from.
	 */
	public void AutoPlay() {
		for (int i = 1; i <= frames.size(); i++) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					turn(1);
				}
			}, i * FRAME_MILLIS);
		}
	}

	private void turn(int step) {
		current = (current + step + frames.size()) % frames.size();
		view.setImageBitmap(frames.get(current));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float distance = event.getX() - lastX;
			if (Math.abs(distance) >= minSwipeDistance) {
				turn(distance > 0 ? 1 : -1);
			}
			return true;
		}
		return false;
	}
}
