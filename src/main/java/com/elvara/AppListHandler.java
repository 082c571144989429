package com.elvara;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

/** Takes the row count from what and the banner's url from obj: loads the banner and redraws the list. */
final class AppListHandler extends Handler {

	private PandaActivity activity;

	AppListHandler(PandaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.bannerUrl = (String) msg.obj;
		activity.icons = new Drawable[msg.what];
		activity.loadFlags = new int[msg.what];
		new BannerLoadThread(activity).start();
		((BaseAdapter) PandaActivity.listView.getAdapter()).notifyDataSetChanged();
	}
}
