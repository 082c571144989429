package com.elvara;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

final class RefreshTouchListener implements View.OnTouchListener {
	
	private PandaActivity activity;
	
	RefreshTouchListener(PandaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				activity.refreshButton.setImageBitmap(BitmapFactory
					.decodeStream(activity.getAssets().open("pandaad/refresh_down.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			try {
				activity.refreshButton.setImageBitmap(BitmapFactory
					.decodeStream(activity.getAssets().open("pandaad/refresh_up.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
