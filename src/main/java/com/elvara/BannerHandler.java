/*
 * Runs on the main looper, since onCreate makes it there, and shows the Bitmap carried in a
 * message's obj in bannerView.
 */
package com.elvara;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {

	private PandaActivity activity;

	BannerHandler(PandaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.bannerView.setImageBitmap((Bitmap) msg.obj);
	}
}
