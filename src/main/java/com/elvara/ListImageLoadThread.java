/*
 * Loads one list row's picture in the background and posts it to PandaActivity.iconHandler, with
 * the row position in msg.what. It finds the row's icon view through the position tag set by
 * AppListAdapter. A bitmap cached in PandaConfig.pictures is reused; otherwise one is downloaded
 * if the network is up. loadFlags records a delivered position so later threads for that row skip
 * it.
 */
package com.elvara;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.elvara.util.AppDataThread;
import com.elvara.util.HttpHelper;
import com.elvara.util.PandaConfig;

final class ListImageLoadThread extends Thread {
	
	private final int position;
	
	private final String imageUrl;
	
	private AppListAdapter adapter;
	
	ListImageLoadThread(AppListAdapter adapter, int position, String imageUrl) {
		this.adapter = adapter;
		this.position = position;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void run() {
		try {

			View view = PandaActivity.listView.findViewWithTag(position);
			// Position 0 gets no polling, so if its view is not found on the first lookup nothing
			// is loaded.
			if (position != 0) {

				// wait up to five seconds for the row's image view: a recycled row never gets it
				for (int i = 0; view == null && i < 50; i++) {
					Thread.sleep(100);
					view = PandaActivity.listView.findViewWithTag(position);
				}
			}
			if (view != null) {
				if (AppDataThread.isNetworkAvailable(adapter.context)) {
					// The flag is set before downloading, so a thread that checks later skips the
					// fetch; the result is cached and sent even when it is null.
					if (adapter.activity.loadFlags[position] == 0 && PandaConfig.pictures[position] == null) {
						adapter.activity.loadFlags[position] = 1;
						Bitmap bmp = HttpHelper.downloadBitmap(imageUrl);
						PandaConfig.pictures[position] = bmp;
						Message msg = new Message();
						msg.obj = bmp;
						msg.what = position;
						PandaActivity.iconHandler.sendMessage(msg);

					} else if (adapter.activity.loadFlags[position] == 0 && PandaConfig.pictures[position] != null) {

						Message msg = new Message();
						msg.obj = PandaConfig.pictures[position];
						msg.what = position;
						PandaActivity.iconHandler.sendMessage(msg);
						adapter.activity.loadFlags[position] = 1;

					}

				} else {
					// With no network, only a cached bitmap is sent, and this branch ignores the
					// flag.
					if (PandaConfig.pictures[position] != null) {
						Message msg = new Message();
						msg.obj = PandaConfig.pictures[position];
						msg.what = position;
						PandaActivity.iconHandler.sendMessage(msg);
						adapter.activity.loadFlags[position] = 1;

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
