/*
 * Swaps the refresh button's image from assets: a press shows pandaad/refresh_down.png, a release
 * shows pandaad/refresh_up.png, and other actions change nothing.
 */
package com.elvara;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

final class RefreshTouchListener implements View.OnTouchListener {
	
	private PandaActivity activity;
	
	RefreshTouchListener(PandaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				// A missing asset throws IOException, which is printed and leaves the current
				// image in place.
				InputStream in = activity.getAssets().open("pandaad/refresh_down.png");
				activity.refreshButton.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			try {
				InputStream in = activity.getAssets().open("pandaad/refresh_up.png");
				activity.refreshButton.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the event unconsumed, so the button's click handling still runs
		// after the image swap.
		return false;
	}

}
