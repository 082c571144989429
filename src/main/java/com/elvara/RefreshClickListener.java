/*
 * Requests a fresh app list page. It advances a counter stored as "Refreshsign" in the "data"
 * preferences. If the network is up, it starts AppDataThread with an APP_LIST request carrying
 * "flush=" plus the counter; otherwise it shows a toast.
 */
package com.elvara;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.elvara.util.AppDataThread;
import com.elvara.util.PandaConfig;

import org.json.JSONObject;

final class RefreshClickListener implements View.OnClickListener {
	
	private PandaActivity activity;
	
	RefreshClickListener(PandaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Context context = activity;
		SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// The default of 50 makes the first click store and send 1; later clicks give 2, 3, up to
		// 50, then 1 again, so the values sent cycle through 1 to 50.
		int count = pref.getInt("Refreshsign", 50);
		// the counter wraps back to 1 once it reaches 50
		if (count == 50) {
			count = 1;
			SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
			editor.putInt("Refreshsign", count);
			editor.commit();
		} else {
			count ++;
			SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
			editor.putInt("Refreshsign", count);
			editor.commit();
		}
		
		if (AppDataThread.isNetworkAvailable(activity)) {
			JSONObject jb = new JSONObject();
			try {
				jb.put("para", PandaConfig.APP_LIST);
				jb.put("url", "flush=" + count);
			} catch (Exception e) {
				e.printStackTrace();
			}
			new AppDataThread(activity, activity, jb.toString(), 1).start();
		} else {
			Toast.makeText(activity, "请检查你的网络！", 2000).show();
		}
	}

}
