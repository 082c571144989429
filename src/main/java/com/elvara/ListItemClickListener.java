/*
 * Handles taps on the app list. Row position reads the JSON under "json" + (position + 1), so row
 * 0 maps to "json1", while "json0" is read by FirstItemClickListener. After copying title, page
 * URL, APK URL and package into the activity, it launches an installed package through
 * AppDataThread.launchApp. Otherwise it opens ShowActivity in "Show" mode.
 */
package com.elvara;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.elvara.util.AppDataThread;

import org.json.JSONException;
import org.json.JSONObject;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	private PandaActivity activity;
	
	ListItemClickListener(PandaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences pref = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
		String json = pref.getString("json" + (position + 1), "");
		try {
			// Empty or malformed JSON, or a missing key, ends the tap with only a printed stack
			// trace.
			JSONObject jb = new JSONObject(json);
			activity.appTitle = jb.getString("title");
			activity.htmlUrl = jb.getString("html");
			activity.apkUrl = jb.getString("apk");
			activity.appPackageName = jb.getString("packagename");
			
			if (AppDataThread.isPackageInstalled(activity, activity.appPackageName)) {
				AppDataThread.launchApp(activity, activity.appPackageName);
			} else {
				Intent intent = new Intent(activity, ShowActivity.class);
				intent.putExtra("activity_mark", "Show");
				intent.putExtra("title", activity.appTitle);
				intent.putExtra("uil", activity.htmlUrl);
				intent.putExtra("http", activity.apkUrl);
				intent.putExtra("packagename", activity.appPackageName);
				activity.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
