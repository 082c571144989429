/*
 * Opens the detail screen for the first featured entry. It parses the JSON stored under "json0" in
 * the "data" preferences and copies the title, page URL, APK URL and package name into the
 * activity's fields. It then starts ShowActivity in "Show" mode with those values as extras.
 */
package com.elvara;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class FirstItemClickListener implements View.OnClickListener {
	
	private PandaActivity activity;

	FirstItemClickListener(PandaActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		SharedPreferences pref = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
		String json = pref.getString("json0", "");
		try {
			// An empty or malformed string, or a missing key, throws and the click does nothing
			// more; fields assigned before the failing key keep their new values.
			JSONObject jb = new JSONObject(json);
			activity.appTitle = jb.getString("title");
			activity.htmlUrl = jb.getString("html");
			activity.apkUrl = jb.getString("apk");
			activity.appPackageName = jb.getString("packagename");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(activity, ShowActivity.class);
		intent.putExtra("activity_mark", "Show");
		intent.putExtra("title", activity.appTitle);
		intent.putExtra("uil", activity.htmlUrl);
		intent.putExtra("http", activity.apkUrl);
		intent.putExtra("packagename", activity.appPackageName);
		activity.startActivity(intent);
	}

}
