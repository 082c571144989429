/*
 * Handles ShowActivity messages. Message 1 sets the window title and starts an operate=1
 * statistics report for the shown package through AppDataThread. Other codes are ignored, as is
 * any message handled on an interrupted thread.
 */
package com.elvara;

import android.os.Handler;
import android.os.Message;

import com.elvara.util.AppDataThread;
import com.elvara.util.PandaConfig;

import org.json.JSONObject;

final class ShowHandler extends Handler {
	
	private ShowActivity activity;
	
	ShowHandler(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 1:
				activity.setTitle("免费经典应用推荐");
				JSONObject jb = new JSONObject();
				try {
					jb.put("para", PandaConfig.STATISTICS);
					jb.put("url", "warepck=" + activity.appPackageName + "&operate=1");
				} catch (Exception e) {
					e.printStackTrace();
				}
				new AppDataThread(activity, jb.toString()).start();
				break;
			}
		}
		
	}
}
