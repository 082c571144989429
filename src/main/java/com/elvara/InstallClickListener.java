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
			Toast.makeText(activity, "网络不给力哦……请您连接网络", 1).show();
		} else {
			Intent intents = new Intent(activity, PandaService.class);
			intents.putExtra("service_mark", "down");
			intents.putExtra("packagename", activity.appPackageName);
			intents.putExtra("Duil", activity.downloadUrl);
			intents.putExtra("Title", activity.appTitle);
			activity.startService(intents);
			JSONObject jbs = new JSONObject();
			try {
				jbs.put("para", PandaConfig.TYPE_TWO);
				jbs.put("url", "warepck=" + activity.appPackageName + "&operate=2");
			} catch (Exception e) {
				e.printStackTrace();
			}
			new AppDataThread(activity, jbs.toString()).start();
			activity.finish();
		}

	}
}
