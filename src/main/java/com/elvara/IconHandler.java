package com.elvara;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/** Takes a row's icon: the row from what, the Bitmap from obj; a row that the list shown no longer has is passed over. */
final class IconHandler extends Handler {

	private PandaActivity activity;

	IconHandler(PandaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what >= activity.icons.length) {
			return;
		}
		activity.icons[msg.what] = new BitmapDrawable(activity.getResources(), (Bitmap) msg.obj);
		ImageView icon = (ImageView) PandaActivity.listView.findViewWithTag(msg.what);
		if (icon != null) {
			icon.setImageDrawable(activity.icons[msg.what]);
		}
	}
}
