/*
 * Downloads the banner image from activity.bannerUrl on a background thread. It caches the bitmap
 * in PandaConfig.bannerBitmap and posts it as msg.obj to the static PandaActivity.bannerHandler.
 */
package com.elvara;

import android.graphics.Bitmap;
import android.os.Message;

import com.elvara.util.HttpHelper;
import com.elvara.util.PandaConfig;

final class BannerLoadThread extends Thread {
	
	private PandaActivity activity;
	
	BannerLoadThread(PandaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Bitmap bmp = PandaConfig.bannerBitmap = HttpHelper.downloadBitmap(activity.bannerUrl);
		Message msg = new Message();
		msg.obj = bmp;
		PandaActivity.bannerHandler.sendMessage(msg);
	}
}
