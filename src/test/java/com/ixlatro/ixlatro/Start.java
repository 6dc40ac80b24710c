package com.ixlatro.ixlatro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import carapi.CarApiStub;

/**
 * The app's start, with Robolectric as its host and the car API stub running: launches
 * MainActivity, waits for the first screen's loads, prints the texts it shows and saves a
 * screenshot to target/start.png. Run with mvn -q test -Dtest=Start; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		CarApiStub.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		JobTest.waitFor("the brand grid", () -> {
			GridView grid = (GridView) activity.findViewById(R.id.carListView);
			for (int i = 0; grid != null && i < 11 && i < grid.getChildCount(); i++) {
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.modelImg)).getDrawable() == null)
					return false;
			}
			return grid != null && grid.getChildCount() == 12;
		});
		View screen = activity.getWindow().getDecorView();
		System.out.println(String.join("\n", JobTest.texts(screen)));
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}
}
