/*
 * Handles the install button on ShowActivity. Without a network it shows a toast. Otherwise it
 * starts PandaService with service_mark "down" plus the package, download URL and title, sends an
 * operate=2 statistics record through AppDataThread and closes the activity.
 */
package com.elvara;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elvara.util.AppDataThread;
import com.elvara.util.PandaConfig;

import org.json.JSONObject;

final class InstallClickListener implements View.OnClickListener {

	private ShowActivity activity;

	InstallClickListener(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!AppDataThread.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络不给力哦……请您连接网络", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(activity, PandaService.class);
			intent.putExtra("service_mark", "down");
			intent.putExtra("packagename", activity.appPackageName);
			intent.putExtra("Duil", activity.downloadUrl);
			intent.putExtra("Title", activity.appTitle);
			activity.startService(intent);
			// A JSON error is only printed, so the statistics thread still starts with whatever
			// was put into the object.
			JSONObject jb = new JSONObject();
			try {
				jb.put("para", PandaConfig.STATISTICS);
				jb.put("url", "warepck=" + activity.appPackageName + "&operate=2");
			} catch (Exception e) {
				e.printStackTrace();
			}
			new AppDataThread(activity, jb.toString()).start();
			activity.finish();
		}

	}
}
